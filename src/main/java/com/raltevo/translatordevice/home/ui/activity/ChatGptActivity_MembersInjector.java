/*
 * Fills the adapter field of a ChatGptActivity from a Provider. create wraps the provider, and
 * injectMembers gets a new adapter from the provider on each call and assigns it through the
 * static injectAdapter. injectAdapter can also be called directly with an adapter that already
 * exists.
 */
package com.raltevo.translatordevice.home.ui.activity;

import com.raltevo.translatordevice.home.adapter.ChatGptAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatGptActivity_MembersInjector implements MembersInjector<ChatGptActivity> {
  private final Provider<ChatGptAdapter> adapterProvider;

  public ChatGptActivity_MembersInjector(Provider<ChatGptAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ChatGptActivity> create(Provider<ChatGptAdapter> adapterProvider) {
    return new ChatGptActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ChatGptActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(ChatGptActivity instance, ChatGptAdapter adapter) {
    // Writes the activity field directly, so the field has to be at least package-visible.
    instance.adapter = adapter;
  }
}
