/*
 * Enumerates eleven state constants, which carry nothing beyond their names and ordinals.
 */
package com.raltevo.translatordevice.home.translate.data;

/**
 * 状态
 */
public enum ResultState {
    CONNECTING,
    CONNECTED,
    START,
    STOP,
    CLOSING,
    CLOSE,
    DISCONNECT,
    RELEASE,
    exChangSuccess,
    INITIALIZED_SUCCESS,
    END
}
