/*
 * Text-to-speech contract: two translateTTS overloads return the audio bytes, while the one taking
 * a format and a debug path returns nothing, so its output cannot come back through the return
 * value.
 */
package com.raltevo.translatordevice.home.translate.listener;

/**
 * 文字转换为声音
 */
public interface ITtsTranslate {
    byte[] translateTTS(String text, String sourceLang, String targetLang);
    byte[] translateTTS(String text, String  prompt, String sourceLang,  String targetLang);
    void translateTTS(String text, String sourceLanguage, String targetLanguage, String format, String debugPath);
    void refreshToken();
    void refreshToken( String token);
    void controlSpeaker(Boolean isEnable);
    void setListener(ResultListener listener);
    void releaseTranslator();
}
