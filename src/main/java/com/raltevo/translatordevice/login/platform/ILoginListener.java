/*
 * Callback a ThirdLogin uses to report a login outcome; onComplete carries a parameter map that a
 * platform may leave null.
 */
package com.raltevo.translatordevice.login.platform;

import java.util.Map;

public interface ILoginListener {
    /**
     * 登录取消
     */
    void onCancel(LoginPlatform loginPlatform, String str);
    /**
     * 登录完成
     */
    void onComplete(LoginPlatform loginPlatform, Map<String, String> params);
    /**
     * 登录失败
     */
    void onError(LoginPlatform loginPlatform, String str);
}
