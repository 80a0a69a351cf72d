/*
 * Callback with text plus an int type, int error codes, and start and stop notices.
 */
package com.raltevo.translatordevice.home.translate.listener;

public interface SttListener {
    void onResult(String text, int type);
    void onError(int code);
    void start();
    void stop();
}
