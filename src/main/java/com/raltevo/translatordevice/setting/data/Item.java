/*
 * Pairs a lan string with a display title string.
 */
package com.raltevo.translatordevice.setting.data;

public class Item {
    public String lan;
    public String title;

    public Item(String lan, String title) {
        this.lan = lan;
        this.title = title;
    }
}
