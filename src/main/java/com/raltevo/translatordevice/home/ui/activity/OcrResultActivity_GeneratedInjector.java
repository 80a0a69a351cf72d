/*
 * Declares one method that injects dependencies into an OcrResultActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OcrResultActivity_GeneratedInjector {
  void injectOcrResultActivity(OcrResultActivity ocrResultActivity);
}
