/*
 * Login platforms; ThirdLoginManager registers implementations for FACEBOOK, GOOGLE and WECHAT
 * only, not QQ or OTHER.
 */
package com.raltevo.translatordevice.login.platform;

/**
 * 登录平台
 */
public enum LoginPlatform {
    /**
     * QQ
     */
    QQ,
    /**
     * 微信
     */
    WECHAT,
    /**
     * Facebook
     */
    FACEBOOK,
    /**
     * Google
     */
    GOOGLE,
    OTHER;

    private LoginPlatform(){
    }
}
