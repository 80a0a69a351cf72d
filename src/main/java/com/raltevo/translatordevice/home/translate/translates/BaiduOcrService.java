/*
 * Satisfies the OCR translation interface with empty methods, so calling them has no effect and no
 * listener is kept or notified.
 */
package com.raltevo.translatordevice.home.translate.translates;

import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;

import java.util.Map;

public class BaiduOcrService implements IOcrTranslate {

    @Override
    public void ocrTranslate(String filePath, Map<String, String> params) {

    }

    @Override
    public void setListener(ResultListener listener) {

    }
}
