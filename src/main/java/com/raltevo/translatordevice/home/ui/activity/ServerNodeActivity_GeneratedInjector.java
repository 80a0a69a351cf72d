/*
 * Declares one method that injects dependencies into a ServerNodeActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface ServerNodeActivity_GeneratedInjector {
  void injectServerNodeActivity(ServerNodeActivity serverNodeActivity);
}
