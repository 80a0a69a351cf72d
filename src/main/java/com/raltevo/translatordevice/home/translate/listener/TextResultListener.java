/*
 * Empty ResultListener for TextResult: override only the callbacks you need; get() returns a new
 * TextResult each call so a caller can tell this listener's result type with instanceof.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.TextResult;

public class TextResultListener implements ResultListener<TextResult> {
    @Override
    public void onResult(TextResult textResult) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onState(ResultState state) {

    }

    @Override
    public TextResult get() {
        return new TextResult();
    }
}
