/*
 * Declares one method that injects dependencies into a NewPrologueActivity instance.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface NewPrologueActivity_GeneratedInjector {
  void injectNewPrologueActivity(NewPrologueActivity newPrologueActivity);
}
