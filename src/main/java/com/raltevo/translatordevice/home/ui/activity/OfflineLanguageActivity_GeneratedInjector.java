/*
 * Declares one method that injects dependencies into an OfflineLanguageActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OfflineLanguageActivity_GeneratedInjector {
  void injectOfflineLanguageActivity(OfflineLanguageActivity offlineLanguageActivity);
}
