/*
 * Dagger factory for ChatGptAdapter, which needs no dependencies. get and newInstance each build a
 * new adapter, while create always returns one shared factory.
 */
package com.raltevo.translatordevice.home.adapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatGptAdapter_Factory implements Factory<ChatGptAdapter> {
  @Override
  public ChatGptAdapter get() {
    return newInstance();
  }

  public static ChatGptAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatGptAdapter newInstance() {
    return new ChatGptAdapter();
  }

  // The holder class sets up INSTANCE on the first create call, and class initialization in the
  // JVM runs only once.
  private static final class InstanceHolder {
    private static final ChatGptAdapter_Factory INSTANCE = new ChatGptAdapter_Factory();
  }
}
