/*
 * Fills BasicUserInfoActivity's adapter field after the activity has been created. injectMembers
 * resolves one BasicUserInfoAdapter from the stored provider on each call and hands it to the
 * static injectAdapter, which writes the field directly.
 */
package com.raltevo.translatordevice.setting.activity;

import com.raltevo.translatordevice.setting.adapter.BasicUserInfoAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicUserInfoActivity_MembersInjector implements MembersInjector<BasicUserInfoActivity> {
  private final Provider<BasicUserInfoAdapter> adapterProvider;

  public BasicUserInfoActivity_MembersInjector(Provider<BasicUserInfoAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<BasicUserInfoActivity> create(
      Provider<BasicUserInfoAdapter> adapterProvider) {
    return new BasicUserInfoActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(BasicUserInfoActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(BasicUserInfoActivity instance, BasicUserInfoAdapter adapter) {
    // A direct field write requires adapter to be non-private so this class in the same package
    // can reach it.
    instance.adapter = adapter;
  }
}
