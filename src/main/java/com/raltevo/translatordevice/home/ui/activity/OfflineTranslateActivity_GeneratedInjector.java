/*
 * Declares one method that injects dependencies into an OfflineTranslateActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OfflineTranslateActivity_GeneratedInjector {
  void injectOfflineTranslateActivity(OfflineTranslateActivity offlineTranslateActivity);
}
