/*
 * Engine contract that reports through an SttListener rather than a ResultListener.
 */
package com.raltevo.translatordevice.home.translate.listener;

public interface ISttTranslate {
    void init();
    void onTranslate(byte[] base64AudioData);
  void setListener(SttListener listener);
  void onStop();
}
