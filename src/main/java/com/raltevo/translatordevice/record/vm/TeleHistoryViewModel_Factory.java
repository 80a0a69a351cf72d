/*
 * Supplies TeleHistoryViewModel through Dagger. The factory has no dependencies, so create()
 * returns one shared instance from a lazily loaded holder, while every get() builds a new view
 * model through the no-argument constructor.
 */
package com.raltevo.translatordevice.record.vm;

import dagger.internal.Factory;

public final class TeleHistoryViewModel_Factory implements Factory<TeleHistoryViewModel> {
  @Override
  public TeleHistoryViewModel get() {
    return newInstance();
  }

  public static TeleHistoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeleHistoryViewModel newInstance() {
    return new TeleHistoryViewModel();
  }

  private static final class InstanceHolder {
    private static final TeleHistoryViewModel_Factory INSTANCE = new TeleHistoryViewModel_Factory();
  }
}
