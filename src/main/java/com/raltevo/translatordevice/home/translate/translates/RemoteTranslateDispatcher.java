/*
 * Chooses the remote implementation for each kind of translation from the payload, and returns
 * null for a null payload. Speech translation uses RemoteStsService only for a non-basic payload
 * whose service is outside the listed set; everything else gets ITourStsService. Speech
 * recognition uses ITourAsrService for ASR_TRANSLATION, BILINGUAL and ASR, and RemoteAsrService
 * otherwise. OCR is chosen by scene id. Every call builds a new instance; for RemoteStsService
 * this opens a new socket connection.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ITranslateDispatcher;
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate;

public class RemoteTranslateDispatcher implements ITranslateDispatcher {
    @Override
    public IStsTranslate getStsTranslate(TranslationPayload payload) {
        if (payload == null) return null;


            // A basic payload, or any of the eight listed services, goes to ITourStsService; only
            // payloads failing every test reach RemoteStsService.
            if (!TextUtils.equals(payload.getLxService(), LxService.MUTUAL_TRANSLATION.name()) && !payload.isBasic() && !TextUtils.equals(payload.getLxService(), LxService.LIVE_SIMULTANEOUS_INTERPRETING.name()) && !TextUtils.equals(payload.getLxService(), LxService.FACE_TO_FACE_DIALOGUE.name()) && !TextUtils.equals(payload.getLxService(), LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING.name()) && !TextUtils.equals(payload.getLxService(), LxService.SYSTEM_CALL_TRANSLATION.name())
                    && !TextUtils.equals(payload.getLxService(), LxService.BILINGUAL.name()) && !TextUtils.equals(payload.getLxService(), LxService.AI_TRANSLATE.name()) && !TextUtils.equals(payload.getLxService(), LxService.MEETING.name())) {

                Log.d("翻译过程-->", "远程的sts--RemoteStsService");
                return new RemoteStsService(payload);

            }else {
                Log.d("翻译过程-->", "远程的sts--ITourStsService");
                return new ITourStsService(payload);

            }

    }

    @Override
    public ITextTranslate getDictionaryTranslate(TranslationPayload payload) {
        if (payload == null) return null;
        // Each call creates a new service around the same payload object, so language changes made
        // through one service also reach others built from that payload.
        return new RemoteDictionaryService(payload);
    }

    @Override
    public ITtsTranslate getTtsTranslate(TranslationPayload payload) {
        if (payload == null) return null;

        return new RemoteTtsService(payload);
    }

    @Override
    public ITextTranslate getTextTranslate(TranslationPayload payload) {
        if (payload == null) return null;
        return new RemoteTextService(payload);
    }

    @Override
    public IAsrTranslate getAsrTranslate(TranslationPayload payload) {
        if (payload == null) return null;
        Log.d("语音识别-->", "3" + payload.getLxService());
        // Only these three services use ITourAsrService; any other value, including null, gets
        // RemoteAsrService.
        if (!TextUtils.equals(payload.getLxService(), LxService.ASR_TRANSLATION.name()) && !TextUtils.equals(payload.getLxService(), LxService.BILINGUAL.name()) && !TextUtils.equals(payload.getLxService(), LxService.ASR.name())) {
            return new RemoteAsrService(payload);
        }
        return new ITourAsrService(payload);
    }

    @Override
    public IOcrTranslate getOcrTranslate(TranslationPayload payload) {
        if (payload == null) return null;
        // The scene id must equal "youdao" or "HuaWei" exactly, with matching case; anything else,
        // including null, gets RemoteOcrService.
        if (TextUtils.equals(payload.getmSceneId(), "youdao") || TextUtils.equals(payload.getmSceneId(), "HuaWei")) {
            Log.d("OCR翻译", "开始初始化---");
            return new RemoteYouDaoOcrService(payload);
        } else {
            return new RemoteOcrService(payload);
        }

    }
}
