/*
 * Hands out a new TranslateAPI on each getTranslate call. Nothing is cached, and the private
 * constructor leaves the static call as the only entry.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.home.translate.interfces.ITranslate;

/**
 * Translator factory: each call gives a new TranslateAPI, which picks the local or remote engine
 * in init().
 */
public class BGTTranslate {

    private BGTTranslate() {
    }

    public static ITranslate getTranslate() {
        return new TranslateAPI();
    }
}
