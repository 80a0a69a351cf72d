/*
 * Declares the injection hook through which ChatGptActivity receives its injected members.
 */
package com.raltevo.translatordevice.home.ui.activity;

public interface ChatGptActivity_GeneratedInjector {
  void injectChatGptActivity(ChatGptActivity arg0);
}
