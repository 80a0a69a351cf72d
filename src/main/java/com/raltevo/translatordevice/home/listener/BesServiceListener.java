/*
 * Callback contract reporting state-change text with a type, integer error and success codes, and
 * a connection flag.
 */
package com.raltevo.translatordevice.home.listener;

/**
 * bes service listener
 */

public interface BesServiceListener {
    void onStateChangedMessage(int type, String msg);

    void onErrorMessage(int msg);

    void onSuccessMessage(int msg);

    void onTotaConnectState(boolean connectState);
}
