/*
 * Dagger factory that builds PayViewModel from a SavedStateHandle. get pulls a handle from the
 * provider on each call and passes it to newInstance, which can also be called directly when a
 * handle is already at hand.
 */
package com.raltevo.translatordevice.payment.vm;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayViewModel_Factory implements Factory<PayViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PayViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PayViewModel get() {
    // No caching: every call creates a new view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static PayViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PayViewModel_Factory(savedStateHandleProvider);
  }

  public static PayViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PayViewModel(savedStateHandle);
  }
}
