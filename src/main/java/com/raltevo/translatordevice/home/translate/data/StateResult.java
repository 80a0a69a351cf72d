package com.raltevo.translatordevice.home.translate.data;

/**
 * Wraps a single state string, which is null until setState is called.
 */
public class StateResult {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
