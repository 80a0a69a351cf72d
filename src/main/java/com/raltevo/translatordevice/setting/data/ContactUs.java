/*
 * Holds one contact entry: its ContactUsEnum kind, its icon and title resource ids as ints, and
 * its text content.
 */
package com.raltevo.translatordevice.setting.data;

public class ContactUs {

    public ContactUsEnum type;
    public int icon;
    public int title;
    public String content;

    public ContactUs(ContactUsEnum type, int icon, int title, String content) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }
}
