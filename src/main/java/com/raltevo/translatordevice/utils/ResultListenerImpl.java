package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;

/**
 * Placeholder listener used until a real one is set; it ignores every callback and get() is null,
 * so type checks on get() never match it.
 */
public class ResultListenerImpl<T> implements ResultListener<T> {
    @Override
    public void onResult(T result) {
    }

    @Override
    public void onError(String errorCode) {
    }

    @Override
    public void onState(ResultState state) {
    }

    @Override
    public T get() {
        return null;
    }
}
