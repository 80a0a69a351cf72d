/*
 * Fills CheckListInfoActivity's adapter field after the activity has been created. injectMembers
 * resolves one CheckListInfoAdapter from the stored provider on each call and hands it to the
 * static injectAdapter, which writes the field directly.
 */
package com.raltevo.translatordevice.setting.activity;

import com.raltevo.translatordevice.setting.adapter.CheckListInfoAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckListInfoActivity_MembersInjector implements MembersInjector<CheckListInfoActivity> {
  private final Provider<CheckListInfoAdapter> adapterProvider;

  public CheckListInfoActivity_MembersInjector(Provider<CheckListInfoAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CheckListInfoActivity> create(
      Provider<CheckListInfoAdapter> adapterProvider) {
    return new CheckListInfoActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(CheckListInfoActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(CheckListInfoActivity instance, CheckListInfoAdapter adapter) {
    // A direct field write requires adapter to be non-private so this class in the same package
    // can reach it.
    instance.adapter = adapter;
  }
}
