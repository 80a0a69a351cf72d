package com.raltevo.translatordevice.home.data;

/**
 * One row in a settings or share list: icon resource, title and the share target it triggers.
 */
public class SettingsBean {
    public int drawable;
    public String title;
    public SHARE_MEDIA shareMedia;
}
