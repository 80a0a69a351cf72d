/*
 * Callback pair for a translation request: a TranslatorSupplier on success, or an error string.
 */
package com.raltevo.translatordevice.home.listener;

import com.raltevo.translatordevice.home.translate.data.TranslatorSupplier;

public interface ITranslateListener {
    /**
     * 翻译的结果回调
     * @param result
     */
    void onResult(TranslatorSupplier result);

    /**
     * 错误回调
     * @param e
     */
    void onError(String e);
}
