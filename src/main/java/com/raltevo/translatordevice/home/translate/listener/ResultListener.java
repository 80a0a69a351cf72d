/*
 * Generic result callback; get() returns a sample T, so callers can check the result type despite
 * generic erasure.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;

public interface ResultListener<T> {
    void onResult(T result);
    void onError( String   errorCode);
    void onState(ResultState state);

    T get();
}
