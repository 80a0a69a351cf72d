/*
 * Declares the injection hook through which InterpretActivity receives its injected members.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface InterpretActivity_GeneratedInjector {
  void injectInterpretActivity(InterpretActivity arg0);
}
