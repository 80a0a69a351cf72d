/*
 * Declares the method through which a CheckListInfoActivity receives its injections.
 */
package com.raltevo.translatordevice.setting.activity;

public interface CheckListInfoActivity_GeneratedInjector {
  void injectCheckListInfoActivity(CheckListInfoActivity checkListInfoActivity);
}
