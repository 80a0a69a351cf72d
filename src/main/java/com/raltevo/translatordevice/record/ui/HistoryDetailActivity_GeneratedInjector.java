/*
 * Hilt entry point that the component implements to inject HistoryDetailActivity's fields.
 */
package com.raltevo.translatordevice.record.ui;

public interface HistoryDetailActivity_GeneratedInjector {
  void injectHistoryDetailActivity(HistoryDetailActivity historyDetailActivity);
}
