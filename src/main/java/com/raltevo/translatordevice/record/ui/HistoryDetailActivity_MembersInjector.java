/*
 * Fills HistoryDetailActivity's historyDetailAdapter field. injectMembers asks the provider for an
 * adapter and passes it to the static injectHistoryDetailAdapter, which assigns the field
 * directly.
 */
package com.raltevo.translatordevice.record.ui;

import com.raltevo.translatordevice.record.adapter.HistoryDetailAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDetailActivity_MembersInjector implements MembersInjector<HistoryDetailActivity> {
  private final Provider<HistoryDetailAdapter> historyDetailAdapterProvider;

  public HistoryDetailActivity_MembersInjector(
      Provider<HistoryDetailAdapter> historyDetailAdapterProvider) {
    this.historyDetailAdapterProvider = historyDetailAdapterProvider;
  }

  public static MembersInjector<HistoryDetailActivity> create(
      Provider<HistoryDetailAdapter> historyDetailAdapterProvider) {
    return new HistoryDetailActivity_MembersInjector(historyDetailAdapterProvider);
  }

  @Override
  public void injectMembers(HistoryDetailActivity instance) {
    // The activity has its adapter only after this call, so injection must happen before the
    // activity reads the field.
    injectHistoryDetailAdapter(instance, historyDetailAdapterProvider.get());
  }

  public static void injectHistoryDetailAdapter(HistoryDetailActivity instance,
      HistoryDetailAdapter historyDetailAdapter) {
    // Direct field assignment, which requires the field to be visible to this package rather than
    // private.
    instance.historyDetailAdapter = historyDetailAdapter;
  }
}
