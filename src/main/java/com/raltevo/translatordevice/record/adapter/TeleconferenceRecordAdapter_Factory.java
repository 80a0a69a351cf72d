/*
 * Factory for TeleconferenceRecordAdapter. create always returns the same factory from a lazily
 * initialized holder, and get and newInstance each build a new adapter with its no-argument
 * constructor.
 */
package com.raltevo.translatordevice.record.adapter;

import dagger.internal.Factory;

public final class TeleconferenceRecordAdapter_Factory implements Factory<TeleconferenceRecordAdapter> {
  @Override
  public TeleconferenceRecordAdapter get() {
    return newInstance();
  }

  public static TeleconferenceRecordAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeleconferenceRecordAdapter newInstance() {
    return new TeleconferenceRecordAdapter();
  }

  private static final class InstanceHolder {
    private static final TeleconferenceRecordAdapter_Factory INSTANCE = new TeleconferenceRecordAdapter_Factory();
  }
}
