/*
 * Declares one method that injects dependencies into an OcrTranslateActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OcrTranslateActivity_GeneratedInjector {
  void injectOcrTranslateActivity(OcrTranslateActivity ocrTranslateActivity);
}
