/*
 * Empty ResultListener for TtsResult: every callback ignores its argument, and get() returns a new
 * TtsResult each call so a caller can tell this listener's result type with instanceof.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.TtsResult;

public class TtsResultListener implements ResultListener<TtsResult>
{
    @Override
    public void onResult(TtsResult t) {

    }

    @Override
    public void onError(String errorCode) {

    }

    @Override
    public void onState(ResultState state) {

    }

    @Override
    public TtsResult get() {
        return new TtsResult();
    }
}
