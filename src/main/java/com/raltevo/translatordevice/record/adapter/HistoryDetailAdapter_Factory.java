/*
 * Factory for HistoryDetailAdapter. create returns one shared factory, while get and newInstance
 * each build a new adapter through its no-argument constructor.
 */
package com.raltevo.translatordevice.record.adapter;

import dagger.internal.Factory;

public final class HistoryDetailAdapter_Factory implements Factory<HistoryDetailAdapter> {
  @Override
  public HistoryDetailAdapter get() {
    return newInstance();
  }

  public static HistoryDetailAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryDetailAdapter newInstance() {
    return new HistoryDetailAdapter();
  }

  private static final class InstanceHolder {
    private static final HistoryDetailAdapter_Factory INSTANCE = new HistoryDetailAdapter_Factory();
  }
}
