/*
 * Dagger members injector that fills the adapter field of a RecordFragment: create wraps a
 * provider, and each injectMembers call takes one adapter from it and passes it to injectAdapter,
 * which assigns the field directly.
 */
package com.raltevo.translatordevice.ui.fragment;

import com.raltevo.translatordevice.record.adapter.TeleconferenceRecordAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {
  private final Provider<TeleconferenceRecordAdapter> adapterProvider;

  public RecordFragment_MembersInjector(Provider<TeleconferenceRecordAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RecordFragment> create(
      Provider<TeleconferenceRecordAdapter> adapterProvider) {
    return new RecordFragment_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(RecordFragment instance,
      TeleconferenceRecordAdapter adapter) {
    // A direct field write, so the field on RecordFragment must not be private.
    instance.adapter = adapter;
  }
}
