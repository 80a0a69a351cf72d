/*
 * Supplies LoadLocalPageAdapter through Dagger. With no dependencies, create() returns one shared
 * factory from a lazily loaded holder, and every get() builds a new adapter through the
 * no-argument constructor.
 */
package com.raltevo.translatordevice.setting.adapter;

import dagger.internal.Factory;

public final class LoadLocalPageAdapter_Factory implements Factory<LoadLocalPageAdapter> {
  @Override
  public LoadLocalPageAdapter get() {
    return newInstance();
  }

  public static LoadLocalPageAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadLocalPageAdapter newInstance() {
    return new LoadLocalPageAdapter();
  }

  private static final class InstanceHolder {
    private static final LoadLocalPageAdapter_Factory INSTANCE = new LoadLocalPageAdapter_Factory();
  }
}
