/*
 * Declares the hook through which a PayMenuActivity receives its injected members.
 */
package com.raltevo.translatordevice.payment.ui;

public interface PayMenuActivity_GeneratedInjector {
  void injectPayMenuActivity(PayMenuActivity payMenuActivity);
}
