/*
 * Integer error constants for the translation service; most run from 1 to 5, but ERROR_021 is 17,
 * not a sub-code of 2.
 */
package com.raltevo.translatordevice.home.translate;

public class ErrorCode {

    public static final int ERROR_01 = 1;//查询不到（相当于存储的收藏没有删除或登录的手机）
    public static final int ERROR_02 = 2;//过期
    public static final int ERROR_021 = 17;//翻译设备无网关链接
    public static final int ERROR_03 = 3;//创建失败
    public static final int ERROR_04 = 4;//余额不足
    public static final int ERROR_05 = 5;//欠费

}
