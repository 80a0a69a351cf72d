/*
 * Factory that picks the engine for each kind of translation from a TranslationPayload; text and
 * dictionary lookups share ITextTranslate. In AliAsrService the payload's metadata carries
 * credentials and its service picks the sample rate.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.TranslationPayload;

public interface ITranslateDispatcher {
    ITextTranslate getTextTranslate(TranslationPayload payload);
    ITextTranslate getDictionaryTranslate(TranslationPayload payload);
    IAsrTranslate getAsrTranslate(TranslationPayload payload);
    ITtsTranslate getTtsTranslate(TranslationPayload payload);
    IOcrTranslate getOcrTranslate(TranslationPayload payload);
    IStsTranslate getStsTranslate(TranslationPayload payload);
}
