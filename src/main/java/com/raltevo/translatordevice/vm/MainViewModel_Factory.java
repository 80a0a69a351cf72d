/*
 * Builds MainViewModel instances for Dagger. get() pulls a SavedStateHandle from the injected
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.raltevo.translatordevice.vm;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MainViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MainViewModel get() {
    // The handle is resolved on each get() call, not when the factory is created.
    return newInstance(savedStateHandleProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainViewModel_Factory(savedStateHandleProvider);
  }

  public static MainViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MainViewModel(savedStateHandle);
  }
}
