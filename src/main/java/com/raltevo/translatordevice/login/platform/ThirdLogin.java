/*
 * Common contract for each third-party login: set a listener, call login() with an activity, then
 * pass that activity's results to onActivityResult so the platform can finish and notify the
 * listener.
 */
package com.raltevo.translatordevice.login.platform;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class ThirdLogin {
    public ThirdLogin() {
    }
    /**
     * 登录
     */
    public abstract void login(WeakReference<Activity> activity);

    public abstract void logout(WeakReference<Activity> activity);

    public abstract void setLoginListener(ILoginListener loginListener);

    public abstract LoginPlatform getLoginPlatform();

    /**
     * 处理登录时的返回数据
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * 销毁登录接口监听
     */
    public abstract void release();
}
