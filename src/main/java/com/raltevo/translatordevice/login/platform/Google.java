/*
 * Google sign-in through Play services. login() builds the sign-in options and client once, keeps
 * the activity, and starts the sign-in screen with request code 9002. The caller must route the
 * activity result to onActivityResult, which either reads the account from the result (9002) or
 * runs a silent sign-in (code 1). handleSignInResult turns the account into a parameter map for
 * the listener, or reports the ApiException as an error.
 */
package com.raltevo.translatordevice.login.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Google extends ThirdLogin {
    private static final String TAG = "google";
    private GoogleSignInOptions gso;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set only in login(); the silent sign-in branch reuses it to scope its completion listener.
     */
    private WeakReference<Activity> activityWeakReference;
    private ILoginListener loginListener;

    @Override
    public void login(WeakReference<Activity> activity) {
        activityWeakReference = activity;
        // The options and client are created from the first activity passed in, then reused for
        // later calls.
        if (gso == null || googleSignInClient == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("GOOGLE_SERVER_CLIENT_ID_PLACEHOLDER")
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(activity.get(), gso);
        }
        Intent singInIntent=googleSignInClient.getSignInIntent();
        // 9002 must match the code checked in onActivityResult, or the sign-in result is never
        // parsed.
        activity.get().startActivityForResult(singInIntent,9002);
    }

    @Override
    public void logout(WeakReference<Activity> activity) {
        // Nothing to sign out when login() has never created the client.
        if (googleSignInClient==null){
            return;
        }
        Auth.GoogleSignInApi.signOut(googleSignInClient.asGoogleApiClient()).setResultCallback(
                status -> {
                    if (status.isSuccess()){

                    }
                });

    }

    @Override
    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public LoginPlatform getLoginPlatform() {
        return LoginPlatform.GOOGLE;
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode: requestCode==" + requestCode);
        if (requestCode == 9002) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.d("谷歌登录--->", "onComplete: silentSignIn");
            handleSignInResult(task);
        } else if (requestCode == 1){
            // The client and activityWeakReference are both set in login(), so this check also
            // ensures the reference exists before get() is called on it.
            if (googleSignInClient != null) {
                googleSignInClient.silentSignIn()
                        .addOnCompleteListener(activityWeakReference.get(), task -> {
                            Log.d(TAG, "onComplete: silentSignIn");
                            handleSignInResult(task);
                        });
            }
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which skips building params and
            // goes to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String res = "登录成功--用户名为：" + account.getDisplayName() + "  邮箱为：" + account.getEmail() +
                    " 头像地址为：" + account.getPhotoUrl() + " Id为：" + account.getId() + " GrantedScopes为：" + account.getGrantedScopes();
            Log.d("谷歌登录--->", "res===" + res);
            Map<String, String> params = new HashMap<>();
            // The ID token is sent as openId and the email as nickname; display name, photo and
            // scopes are only logged.
            params.put("openId", account.getIdToken());
            params.put("nickname", account.getEmail());
            params.put("loginType", "Google");
            if (loginListener != null) {
                Log.d(TAG, "成功的");
                loginListener.onComplete(getLoginPlatform(), params);
            }
        } catch (ApiException e) {
            Log.d(TAG, "handleSignInResult:error", e);
            if (loginListener != null){
                loginListener.onError(getLoginPlatform(),e.toString());
            }
        }
    }

}
