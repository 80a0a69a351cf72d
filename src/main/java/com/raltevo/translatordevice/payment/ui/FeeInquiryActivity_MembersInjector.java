/*
 * Fills a FeeInquiryActivity's adapter field from a provider. injectMembers pulls one
 * FeeInquiryAdapter from adapterProvider on each call and passes it to injectAdapter, which writes
 * the field directly.
 */
package com.raltevo.translatordevice.payment.ui;

import com.raltevo.translatordevice.payment.adapter.FeeInquiryAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeeInquiryActivity_MembersInjector implements MembersInjector<FeeInquiryActivity> {
  private final Provider<FeeInquiryAdapter> adapterProvider;

  public FeeInquiryActivity_MembersInjector(Provider<FeeInquiryAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FeeInquiryActivity> create(
      Provider<FeeInquiryAdapter> adapterProvider) {
    return new FeeInquiryActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(FeeInquiryActivity instance) {
    // Calls get() once per injection, so whether activities share an adapter depends on the
    // provider.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(FeeInquiryActivity instance, FeeInquiryAdapter adapter) {
    // Writes the field directly, so adapter must not be private in FeeInquiryActivity.
    instance.adapter = adapter;
  }
}
