/*
 * Hilt entry point that the component implements to inject SearchRecordDetailActivity's fields.
 */
package com.raltevo.translatordevice.record.ui;

public interface SearchRecordDetailActivity_GeneratedInjector {
  void injectSearchRecordDetailActivity(SearchRecordDetailActivity searchRecordDetailActivity);
}
