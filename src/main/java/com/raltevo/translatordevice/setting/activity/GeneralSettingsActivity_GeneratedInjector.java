/*
 * Declares the method through which a GeneralSettingsActivity receives its injections.
 */
package com.raltevo.translatordevice.setting.activity;

public interface GeneralSettingsActivity_GeneratedInjector {
  void injectGeneralSettingsActivity(GeneralSettingsActivity generalSettingsActivity);
}
