/*
 * Declares the hook through which a FeeInquiryActivity receives its injected members.
 */
package com.raltevo.translatordevice.payment.ui;

public interface FeeInquiryActivity_GeneratedInjector {
  void injectFeeInquiryActivity(FeeInquiryActivity feeInquiryActivity);
}
