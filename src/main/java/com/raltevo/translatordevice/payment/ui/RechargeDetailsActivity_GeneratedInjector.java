/*
 * Declares the hook through which a RechargeDetailsActivity receives its injected members.
 */
package com.raltevo.translatordevice.payment.ui;

public interface RechargeDetailsActivity_GeneratedInjector {
  void injectRechargeDetailsActivity(RechargeDetailsActivity rechargeDetailsActivity);
}
