/*
 * Declares one method that injects dependencies into an ITourBudsApplication.
 */
package com.raltevo.translatordevice.app;

public interface ITourBudsApplication_GeneratedInjector {
  void injectITourBudsApplication(ITourBudsApplication iTourBudsApplication);
}
