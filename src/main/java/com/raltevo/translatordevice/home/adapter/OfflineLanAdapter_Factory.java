/*
 * Dagger factory for OfflineLanAdapter, which needs no dependencies. get and newInstance each
 * build a new adapter, while create returns one shared factory.
 */
package com.raltevo.translatordevice.home.adapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineLanAdapter_Factory implements Factory<OfflineLanAdapter> {
  @Override
  public OfflineLanAdapter get() {
    return newInstance();
  }

  public static OfflineLanAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineLanAdapter newInstance() {
    return new OfflineLanAdapter();
  }

  // INSTANCE is created when the holder class is first used in create, and the JVM initializes a
  // class only once.
  private static final class InstanceHolder {
    private static final OfflineLanAdapter_Factory INSTANCE = new OfflineLanAdapter_Factory();
  }
}
