/*
 * Declares the injection hook through which DoubleEarphoneActivity receives its injected members.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface DoubleEarphoneActivity_GeneratedInjector {
  void injectDoubleEarphoneActivity(DoubleEarphoneActivity arg0);
}
