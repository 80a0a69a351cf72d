/*
 * Builds RecordDetailViewModel instances for Dagger: create() wraps a SavedStateHandle provider
 * without resolving it, and each get() pulls a handle from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package com.raltevo.translatordevice.record.vm;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordDetailViewModel_Factory implements Factory<RecordDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RecordDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RecordDetailViewModel get() {
    // The handle is resolved at call time, so each view model gets whatever the provider yields
    // now, not at factory construction.
    return newInstance(savedStateHandleProvider.get());
  }

  public static RecordDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RecordDetailViewModel_Factory(savedStateHandleProvider);
  }

  public static RecordDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new RecordDetailViewModel(savedStateHandle);
  }
}
