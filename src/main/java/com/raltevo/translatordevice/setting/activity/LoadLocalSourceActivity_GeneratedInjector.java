/*
 * Declares the method through which a LoadLocalSourceActivity receives its injections.
 */
package com.raltevo.translatordevice.setting.activity;

public interface LoadLocalSourceActivity_GeneratedInjector {
  void injectLoadLocalSourceActivity(LoadLocalSourceActivity loadLocalSourceActivity);
}
