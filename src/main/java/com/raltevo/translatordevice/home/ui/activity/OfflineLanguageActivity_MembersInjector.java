/*
 * Fills the adapter field of an OfflineLanguageActivity from a Dagger Provider. create wraps the
 * provider, and each injectMembers call takes one adapter from get() and passes it to
 * injectAdapter. injectAdapter writes instance.adapter directly, so that field must be visible
 * within this package.
 */
package com.raltevo.translatordevice.home.ui.activity;

import com.raltevo.translatordevice.home.adapter.OfflineLanAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineLanguageActivity_MembersInjector implements MembersInjector<OfflineLanguageActivity> {
  private final Provider<OfflineLanAdapter> adapterProvider;

  public OfflineLanguageActivity_MembersInjector(Provider<OfflineLanAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OfflineLanguageActivity> create(
      Provider<OfflineLanAdapter> adapterProvider) {
    return new OfflineLanguageActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(OfflineLanguageActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(OfflineLanguageActivity instance, OfflineLanAdapter adapter) {
    instance.adapter = adapter;
  }
}
