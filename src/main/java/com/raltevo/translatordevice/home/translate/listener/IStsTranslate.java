/*
 * Engine contract: init, then feed audio chunks to onTranslate with a finish flag; onState drives
 * the lifecycle and setListener takes the result callback.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;

public interface IStsTranslate {
    void init();
    void onTranslate(byte[] base64AudioData, boolean isFinish);
    void exChangResult(String sourceLanguage, String targetLanguage);
    void refreshTokenAsyn(String token);
    void setListener(ResultListener listener);
    void onState(ResultState state);


}
