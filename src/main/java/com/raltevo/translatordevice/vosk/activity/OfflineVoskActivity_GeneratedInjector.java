/*
 * Hilt_OfflineVoskActivity.inject casts its component to this interface and calls it once per
 * activity.
 */
package com.raltevo.translatordevice.vosk.activity;

/**
 * Hilt entry point that injects dependencies into OfflineVoskActivity.
 */
public interface OfflineVoskActivity_GeneratedInjector {
  void injectOfflineVoskActivity(OfflineVoskActivity offlineVoskActivity);
}
