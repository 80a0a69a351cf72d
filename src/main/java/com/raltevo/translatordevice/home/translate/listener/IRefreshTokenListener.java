/*
 * Callback with one string on success and one on failure.
 */
package com.raltevo.translatordevice.home.translate.listener;

public interface IRefreshTokenListener {
    void onResult( String   errorCode);
    void onError( String   errorCode);
}
