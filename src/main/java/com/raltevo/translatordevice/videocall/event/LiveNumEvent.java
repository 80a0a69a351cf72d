/*
 * Mutable event that carries one number as a String, which is null until set.
 */
package com.raltevo.translatordevice.videocall.event;

public class LiveNumEvent {
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
