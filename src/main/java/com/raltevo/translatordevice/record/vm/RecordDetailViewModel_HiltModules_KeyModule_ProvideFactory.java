/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean: create() returns one shared instance,
 * and get() boxes the constant that provide() forwards from the module.
 */
package com.raltevo.translatordevice.record.vm;

import dagger.internal.Factory;

public final class RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the shared instance until create() first touches it, relying
   * on JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
