/*
 * Enumerates the six kinds of contact entry that a ContactUs can hold.
 */
package com.raltevo.translatordevice.setting.data;

public enum ContactUsEnum {
    HOTLINE,CONTACT,EMAIL,WEBSITE,HARDWARE,WECHAT
}
