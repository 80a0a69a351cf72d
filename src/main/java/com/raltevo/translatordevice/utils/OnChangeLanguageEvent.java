/*
 * Carries the newly chosen language tag; MultiLanguageUtil.updateLanguage posts it through
 * EventBus.
 */
package com.raltevo.translatordevice.utils;

public class OnChangeLanguageEvent {
    public String languageType;

    public OnChangeLanguageEvent(String languageType) {
        this.languageType = languageType;
    }
}
