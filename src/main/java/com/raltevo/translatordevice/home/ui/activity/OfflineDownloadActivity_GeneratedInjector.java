/*
 * Declares one method that injects dependencies into an OfflineDownloadActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface OfflineDownloadActivity_GeneratedInjector {
  void injectOfflineDownloadActivity(OfflineDownloadActivity offlineDownloadActivity);
}
