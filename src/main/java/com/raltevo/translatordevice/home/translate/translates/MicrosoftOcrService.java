/*
 * Implements the OCR translation interface with empty methods: setting a listener and requesting a
 * file's OCR translation both do nothing and produce no result.
 */
package com.raltevo.translatordevice.home.translate.translates;

import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;

import java.util.Map;

public class MicrosoftOcrService implements IOcrTranslate {

    @Override
    public void setListener(ResultListener listener) {

    }

    @Override
    public void ocrTranslate(String filePath, Map<String, String> optionsMap) {

    }
}
