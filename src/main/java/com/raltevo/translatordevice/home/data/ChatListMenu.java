/*
 * Menu item holding a single int title, set by constructor or setter.
 */
package com.raltevo.translatordevice.home.data;

public class ChatListMenu {
    private int title;

    public ChatListMenu(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
