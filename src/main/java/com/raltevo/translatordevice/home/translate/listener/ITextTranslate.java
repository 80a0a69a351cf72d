/*
 * Text translation contract: textTranslate takes one language type, autoTextTranslate takes
 * source, target and prompt; exChangResult swaps the languages and setListener takes the result
 * callback.
 */
package com.raltevo.translatordevice.home.translate.listener;

public interface ITextTranslate {
    void textTranslate(String text, String lanType, Boolean isEncode);
    void autoTextTranslate(String text, String sourceLanguage, String targetLanguage, String prompt, Boolean isEncode);
    void exChangResult(String sourceLanguage, String targetLanguage);
    void refreshTokenAsyn(String token);

    void setListener(ResultListener listener);
}
