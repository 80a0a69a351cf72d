package com.raltevo.translatordevice.home.translate.translates;

import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITranslateDispatcher;
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate;

/**
 * Picks the engine-specific service for a payload by its channel (the provider's supplier).
 * A channel with no service for the ability gives null.
 */
public class LocalTranslateDispatcher implements ITranslateDispatcher {

    @Override
    public ITextTranslate getTextTranslate(TranslationPayload payload) {
        if (payload == null || payload.getChannel() == null) return null;
        switch (payload.getChannel()) {
            case Baidu:
                return new BaiduTextService(payload);
            case Aliyun:
                return new AliTextService(payload);
            case Google:
            case Partial:
            case doubao_a:
                return new GoogleTextPartialService(payload);
            default:
                return null;
        }
    }

    @Override
    public ITextTranslate getDictionaryTranslate(TranslationPayload payload) {
        return null;
    }

    @Override
    public IAsrTranslate getAsrTranslate(TranslationPayload payload) {
        if (payload == null || payload.getChannel() == null) return null;
        switch (payload.getChannel()) {
            case MS:
                return new MicrosoftAsrService(payload);
            case Baidu:
                return new BaiduAsrService(payload);
            case Aliyun:
                return new AliAsrService(payload);
            case ITour:
                return new ITourAsrService(payload);
            default:
                return null;
        }
    }

    @Override
    public ITtsTranslate getTtsTranslate(TranslationPayload payload) {
        if (payload == null || payload.getChannel() == null) return null;
        switch (payload.getChannel()) {
            case MS:
                return new MicroSoftTts(payload);
            default:
                return null;
        }
    }

    @Override
    public IOcrTranslate getOcrTranslate(TranslationPayload payload) {
        if (payload == null || payload.getChannel() == null) return null;
        switch (payload.getChannel()) {
            case MS:
                return new MicrosoftOcrService();
            case Baidu:
                return new BaiduOcrService();
            default:
                return null;
        }
    }

    @Override
    public IStsTranslate getStsTranslate(TranslationPayload payload) {
        if (payload == null || payload.getChannel() == null) return null;
        switch (payload.getChannel()) {
            case MS:
                return new MicrosoftStsService(payload);
            case ITour:
                return new ITourStsService(payload);
            default:
                return null;
        }
    }
}
