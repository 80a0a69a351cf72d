/*
 * Declares the method through which a FeedBackActivity receives its injections.
 */
package com.raltevo.translatordevice.setting.activity;

public interface FeedBackActivity_GeneratedInjector {
  void injectFeedBackActivity(FeedBackActivity feedBackActivity);
}
