/*
 * Fills LoadLocalSourceActivity's adapter field after the activity has been created. injectMembers
 * resolves one LoadLocalPageAdapter from the stored provider on each call and hands it to the
 * static injectAdapter, which writes the field directly.
 */
package com.raltevo.translatordevice.setting.activity;

import com.raltevo.translatordevice.setting.adapter.LoadLocalPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLocalSourceActivity_MembersInjector implements MembersInjector<LoadLocalSourceActivity> {
  private final Provider<LoadLocalPageAdapter> adapterProvider;

  public LoadLocalSourceActivity_MembersInjector(Provider<LoadLocalPageAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<LoadLocalSourceActivity> create(
      Provider<LoadLocalPageAdapter> adapterProvider) {
    return new LoadLocalSourceActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(LoadLocalSourceActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(LoadLocalSourceActivity instance, LoadLocalPageAdapter adapter) {
    // A direct field write requires adapter to be non-private so this class in the same package
    // can reach it.
    instance.adapter = adapter;
  }
}
