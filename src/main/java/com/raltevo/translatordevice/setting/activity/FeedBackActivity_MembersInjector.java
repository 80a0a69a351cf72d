/*
 * Fills FeedBackActivity's adapter field once the activity exists. injectMembers resolves one
 * ImageFeedbackAdapter from the stored provider on each call and passes it to the static
 * injectAdapter, which assigns the field directly.
 */
package com.raltevo.translatordevice.setting.activity;

import com.raltevo.translatordevice.setting.adapter.ImageFeedbackAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<ImageFeedbackAdapter> adapterProvider;

  public FeedBackActivity_MembersInjector(Provider<ImageFeedbackAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FeedBackActivity> create(
      Provider<ImageFeedbackAdapter> adapterProvider) {
    return new FeedBackActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(FeedBackActivity instance, ImageFeedbackAdapter adapter) {
    // A direct field write requires adapter to be non-private so this class in the same package
    // can reach it.
    instance.adapter = adapter;
  }
}
