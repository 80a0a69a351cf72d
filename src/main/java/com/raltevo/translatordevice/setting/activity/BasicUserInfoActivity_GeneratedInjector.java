/*
 * Declares the method through which a BasicUserInfoActivity receives its injections.
 */
package com.raltevo.translatordevice.setting.activity;

public interface BasicUserInfoActivity_GeneratedInjector {
  void injectBasicUserInfoActivity(BasicUserInfoActivity basicUserInfoActivity);
}
