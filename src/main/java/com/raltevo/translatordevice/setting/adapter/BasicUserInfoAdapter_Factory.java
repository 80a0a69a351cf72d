/*
 * Supplies BasicUserInfoAdapter through Dagger. With no dependencies, create() returns one shared
 * factory from a lazily loaded holder, and every get() builds a new adapter through the
 * no-argument constructor.
 */
package com.raltevo.translatordevice.setting.adapter;

import dagger.internal.Factory;

public final class BasicUserInfoAdapter_Factory implements Factory<BasicUserInfoAdapter> {
  @Override
  public BasicUserInfoAdapter get() {
    return newInstance();
  }

  public static BasicUserInfoAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BasicUserInfoAdapter newInstance() {
    return new BasicUserInfoAdapter();
  }

  private static final class InstanceHolder {
    private static final BasicUserInfoAdapter_Factory INSTANCE = new BasicUserInfoAdapter_Factory();
  }
}
