/*
 * Facebook login through the Facebook SDK's LoginManager. The constructor registers a callback on
 * a new CallbackManager and sets the read permissions. login() then requests those permissions
 * from the given activity. A successful result goes to the listener supplied by setLoginListener,
 * while cancel and error are only logged, so the listener hears only about success.
 */
package com.raltevo.translatordevice.login.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Facebook extends ThirdLogin {
    LoginManager loginManager;
    /**
     * Holds the callback registered in the constructor; LoginManager delivers login results
     * through it.
     */
    public CallbackManager callbackManager;
    private List<String> permissions = Collections.emptyList();
    private static final Logger log = LoggerFactory.getLogger(Facebook.class);
    private ILoginListener loginListener;

    public Facebook() {
        callbackManager = CallbackManager.Factory.create();
        loginManager= LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The listener may still be unset when a result arrives, because it is supplied
                // after construction; params are null because no account data is read from
                // LoginResult.
                if (loginListener != null){
                    loginListener.onComplete(getLoginPlatform(), null);
                }
            }

            @Override
            public void onCancel() {
                Log.d("Facebook--->", "取消登录");
            }

            @Override
            public void onError(FacebookException err) {
                Log.d("Facebook--->", "登录失败");
            }
        });

        // Email and public profile are the read permissions requested on every login() call.
        permissions = Arrays.asList("email","public_profile");
    }

    @Override
    public void login(WeakReference<Activity> activity) {
        Log.d("facebook--->", "login初始化");
        loginManager.logInWithReadPermissions(activity.get(),permissions);
    }
    @Override
    public void logout(WeakReference<Activity> activity) {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void setLoginListener(ILoginListener loginListener){
        Log.d("facebook--->", "loginListener");
        this.loginListener = loginListener;
    }

    @Override
    public LoginPlatform getLoginPlatform() {
        return LoginPlatform.FACEBOOK;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release() {

    }
}
