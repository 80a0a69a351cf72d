/*
 * Two Dagger modules register RecordDetailViewModel in class-keyed map multibindings: KeyModule
 * stores a constant true under the view model's class, and BindsModule maps the same class key to
 * the view model typed as ViewModel.
 */
package com.raltevo.translatordevice.record.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordDetailViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a holder for the nested modules only.
   */
  private RecordDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordDetailViewModel.class)
    public abstract ViewModel binds(RecordDetailViewModel vm);
  }
}
