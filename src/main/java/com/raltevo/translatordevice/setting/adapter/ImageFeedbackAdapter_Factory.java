/*
 * Supplies ImageFeedbackAdapter through Dagger. With no dependencies, create() returns one shared
 * factory from a lazily loaded holder, and every get() builds a new adapter through the
 * no-argument constructor.
 */
package com.raltevo.translatordevice.setting.adapter;

import dagger.internal.Factory;

public final class ImageFeedbackAdapter_Factory implements Factory<ImageFeedbackAdapter> {
  @Override
  public ImageFeedbackAdapter get() {
    return newInstance();
  }

  public static ImageFeedbackAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageFeedbackAdapter newInstance() {
    return new ImageFeedbackAdapter();
  }

  private static final class InstanceHolder {
    private static final ImageFeedbackAdapter_Factory INSTANCE = new ImageFeedbackAdapter_Factory();
  }
}
