/*
 * Empty ResultListener for SttResult: the callbacks do nothing, and get() returns a new SttResult,
 * which AliAsrService.setListener tests with instanceof before it keeps a listener and sends it
 * START.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SttResult;

public class SttResultListener implements ResultListener<SttResult> {
    @Override
    public void onResult(SttResult sttResult) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onState(ResultState state) {

    }

    @Override
    public SttResult get() {
        return new SttResult();
    }
}
