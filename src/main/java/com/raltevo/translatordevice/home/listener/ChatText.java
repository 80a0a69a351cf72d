/*
 * Holds one chat text string in a public, mutable field.
 */
package com.raltevo.translatordevice.home.listener;

public class ChatText {
    public String content;
    public ChatText(String content){
        this.content = content;
    }
}
