/*
 * Supplies CheckListInfoAdapter through Dagger. With no dependencies, create() returns one shared
 * factory from a lazily loaded holder, and every get() builds a new adapter through the
 * no-argument constructor.
 */
package com.raltevo.translatordevice.setting.adapter;

import dagger.internal.Factory;

public final class CheckListInfoAdapter_Factory implements Factory<CheckListInfoAdapter> {
  @Override
  public CheckListInfoAdapter get() {
    return newInstance();
  }

  public static CheckListInfoAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckListInfoAdapter newInstance() {
    return new CheckListInfoAdapter();
  }

  private static final class InstanceHolder {
    private static final CheckListInfoAdapter_Factory INSTANCE = new CheckListInfoAdapter_Factory();
  }
}
