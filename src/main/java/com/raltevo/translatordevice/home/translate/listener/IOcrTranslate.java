/*
 * Image translation contract: a string payload plus a parameter map, with a ResultListener for
 * output.
 */
package com.raltevo.translatordevice.home.translate.listener;

import java.util.Map;

public interface IOcrTranslate {
    void ocrTranslate(String audioData, Map<String, String> map);
    void setListener(ResultListener listener);
}
