/*
 * Two Dagger modules keyed by PayViewModel's class, which is the pattern Hilt uses to locate view
 * models. KeyModule puts a true marker into a class-keyed map, and BindsModule puts PayViewModel,
 * typed as ViewModel, into a map under the same key.
 */
package com.raltevo.translatordevice.payment.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayViewModel_HiltModules {
  private PayViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PayViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PayViewModel.class)
    public abstract ViewModel binds(PayViewModel viewModel);
  }
}
