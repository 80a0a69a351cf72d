/*
 * An event that carries one code string. The no-arg constructor leaves code null until setCode is
 * called.
 */
package com.raltevo.translatordevice.login.event;

public class WeChatCode {
    private String code;

    public WeChatCode() {
    }

    public WeChatCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
