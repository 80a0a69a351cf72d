/*
 * WeChat login through the WeChat open SDK object held by ITourBudsApplication. login() sends an
 * authorization request to the WeChat app. The resulting code must come back as a weChatCode extra
 * in an intent passed to onActivityResult, which builds the parameters for the listener.
 */
package com.raltevo.translatordevice.login.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Wechat extends ThirdLogin{
    private ILoginListener loginListener;

    @Override
    public void login(WeakReference<Activity> activity) {
        // If the WeChat app is not installed, a toast is shown and no request is sent.
        if (!ITourBudsApplication.api.isWXAppInstalled()){
            ToastUtil.showLong(activity.get(), R.string.没有安装微信请先安装微信);
            return;
        }
        SendAuth.Req req=new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorization, and transaction labels the request.
        req.scope="snsapi_userinfo";
        req.state="wechat_sdk_demo_test";
        req.transaction="login";
        Log.d("微信登录","===== sendReq==");
        ITourBudsApplication.api.sendReq(req);
    }

    @Override
    public void logout(WeakReference<Activity> activity) {

    }

    @Override
    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public LoginPlatform getLoginPlatform() {
        return LoginPlatform.WECHAT;
    }

    @Override
    public void release() {
        // Once the listener is cleared, later results reach no one until setLoginListener is
        // called again.
        if (loginListener != null) {
            loginListener = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; only the presence of the weChatCode extra
        // decides whether the listener is called.
        if (data!= null) {
            if (data.hasExtra("weChatCode")){
                if (loginListener != null){
                 Map<String,String> params=new HashMap<>();
                    params.put("authorizationCode", data.getStringExtra("weChatCode"));
                    params.put("loginType", "Wechat");
                    params.put("userAgent", "Android");
                    Log.d("微信登录","chatCode: " + getLoginPlatform());
                    loginListener.onComplete(getLoginPlatform(),params);
                }
            }
        }
    }
}
