/*
 * Empty ResultListener for StsResult; all three callbacks ignore their input, and get() hands back
 * a new StsResult so a caller testing get() with instanceof can recognize this listener.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StsResult;

public class StsResultListener implements ResultListener<StsResult> {
    @Override
    public void onResult(StsResult stsResult) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onState(ResultState state) {

    }

    @Override
    public StsResult get() {
        return new StsResult();
    }
}
