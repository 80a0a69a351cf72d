/*
 * Carries one list row: the MyItemEnum that identifies it, int icon and title values, display
 * text, and optional count and explint strings. Each constructor fills only the fields it takes,
 * and the rest keep null or 0.
 */
package com.raltevo.translatordevice.data;

public class MyItemText {
    public MyItemEnum type;
    public int icon;
    public int title;
    public String text;
    public String count;
    public String explint;

    public MyItemText(MyItemEnum type, int icon, int title, String text) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public MyItemText(MyItemEnum type, String text) {
        this.type = type;
        this.text = text;
    }

    public MyItemText(MyItemEnum type, String text, String count) {
        this.type = type;
        this.text = text;
        this.count = count;
    }

    /**
     * Like the two-string form but takes an icon instead of a count; title stays 0 and count stays
     * null.
     */
    public MyItemText(MyItemEnum type, String text, int icon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }


    public MyItemText(MyItemEnum type, String text, String count, String explint) {
        this.type = type;
        this.icon = icon;
        this.text = text;
        this.count = count;
        this.explint = explint;
    }
}
