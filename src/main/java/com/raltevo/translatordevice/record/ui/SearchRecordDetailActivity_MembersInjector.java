/*
 * Fills SearchRecordDetailActivity's adapter field. injectMembers fetches a SearchHistoryAdapter
 * from the provider and passes it to the static injectAdapter for direct assignment.
 */
package com.raltevo.translatordevice.record.ui;

import com.raltevo.translatordevice.record.adapter.SearchHistoryAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRecordDetailActivity_MembersInjector implements MembersInjector<SearchRecordDetailActivity> {
  private final Provider<SearchHistoryAdapter> adapterProvider;

  public SearchRecordDetailActivity_MembersInjector(
      Provider<SearchHistoryAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SearchRecordDetailActivity> create(
      Provider<SearchHistoryAdapter> adapterProvider) {
    return new SearchRecordDetailActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(SearchRecordDetailActivity instance) {
    // Each call takes a fresh value from the provider, so the adapter held by the activity depends
    // on how that provider is scoped.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(SearchRecordDetailActivity instance,
      SearchHistoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
