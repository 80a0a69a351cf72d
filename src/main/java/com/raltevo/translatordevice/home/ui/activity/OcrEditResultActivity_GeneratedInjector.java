/*
 * Declares one method that injects dependencies into an OcrEditResultActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OcrEditResultActivity_GeneratedInjector {
  void injectOcrEditResultActivity(OcrEditResultActivity ocrEditResultActivity);
}
