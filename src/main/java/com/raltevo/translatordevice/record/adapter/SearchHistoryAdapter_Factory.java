/*
 * Factory for SearchHistoryAdapter. create hands out one shared factory, and get and newInstance
 * each return a new adapter built with no arguments.
 */
package com.raltevo.translatordevice.record.adapter;

import dagger.internal.Factory;

public final class SearchHistoryAdapter_Factory implements Factory<SearchHistoryAdapter> {
  @Override
  public SearchHistoryAdapter get() {
    return newInstance();
  }

  public static SearchHistoryAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchHistoryAdapter newInstance() {
    return new SearchHistoryAdapter();
  }

  private static final class InstanceHolder {
    private static final SearchHistoryAdapter_Factory INSTANCE = new SearchHistoryAdapter_Factory();
  }
}
