/*
 * Mutable holder pairing a logo resource id and a title with a SHARE_MEDIA value.
 */
package com.raltevo.translatordevice.videocall.data;

import com.raltevo.translatordevice.home.data.SHARE_MEDIA;

public class ChatChannel {
    public int logo;
    public String title;
    public SHARE_MEDIA shareMedia;
}
