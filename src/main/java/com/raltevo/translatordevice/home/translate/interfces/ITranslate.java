package com.raltevo.translatordevice.home.translate.interfces;

import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.data.IRecord;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;

import java.util.Map;

/**
 * Common contract for one translation channel: setup via init, connection control, per-mode
 * translate calls and result delivery through a ResultListener.
 */
public interface ITranslate {

    /**
     * 通过文字翻译文字
     */
    void text2TextTranslate(String text, String lanType);

    /**
     * 通过文字翻译声音
     */
    void text2SoundTranslate(String text, String lanType);
    /**
     * Variant that also passes explicit source and target languages and an output format.
     */
    void text2SoundTranslate(String sourceText, String sourceLanguage, String targetLanguage, String format);
    /**
     * Same as the four-argument variant, plus a path for debug output.
     */
    void text2SoundTranslate(String sourceText, String sourceLanguage, String targetLanguage, String format, String debugPath);

    /**
     * 通过声音翻译文字
     */
    void sound2TextTranslate(byte[] base64AudioData, boolean isFinal);

    /**
     * 通过声音翻译声音
     */
    void sound2SoundTranslate(byte[] base64AudioData, boolean isFinal);

    /**
     * 通过图片翻译文字
     */
    void ocrTranslate(String base64ImageData, Map<String, String> params);


    /**
     * 交换语言
     *
     * @param sourceLanguage
     * @param targetLanguage
     */
    void exChangLan(String sourceLanguage, String targetLanguage);

    /**
     * 更新计费信息
     * @param payload
     */
    void updateBilling(BillingStatus payload);


    /**
     * Returns the RequestParams this channel was set up with.
     */
    RequestParams getParams();

    boolean isConnect();

    void connect();

    void disConnect();

    void reconnect();

    void perMinute();

    /**
     * Accepts any number of strings, including none.
     */
    void close(String... strings);

    void setRecord(IRecord record);

    /**
     * Supplies the request parameters the channel works with.
     */
    void init(RequestParams requestParams);

    void stop();

    void start();

    void release();

    /**
     * The listener receives results, errors and state changes.
     */
    void setResultListener(ResultListener listener);

    /** Streaming TTS of the results on/off; engines without a TTS output of their own ignore it. */
    default void startXFlowTts() {
    }

    default void stopXFlowTts() {
    }

    /** Stops the TTS being played; engines without a TTS output of their own ignore it. */
    default void stopTts() {
    }

    /** Reads a text aloud through the engine's own TTS; engines without one ignore it. */
    default void localTts(String text, boolean isFinal) {
    }
}
