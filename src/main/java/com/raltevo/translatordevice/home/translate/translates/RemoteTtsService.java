/*
 * Turns text into speech by posting it, with the payload's user id and target language, to the
 * gateway and handing the returned audio bytes to a registered result listener. A listener whose
 * get() yields a TtsResult must be passed to setListener before the four-argument translateTTS is
 * called, because that method returns null at once and the audio or error code "2" arrives only
 * from the HTTP callback. A listener whose get() yields a StateResult is told INITIALIZED_SUCCESS
 * once, on first registration. The remaining interface methods do nothing, and getTTSFormat maps
 * numeric format codes to the audio format names declared here.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.util.Log;

import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StateResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.data.TtsResult;
import com.raltevo.translatordevice.home.translate.listener.ITtsTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RemoteTtsService implements ITtsTranslate {
    private static final String TAG = RemoteTtsService.class.getName();
    /**
     * Receives synthesized audio or the error code "2"; when it is null, each success and error
     * path skips the callback.
     */
    private ResultListener<TtsResult> _listener;
    /**
     * Supplies the user id and target language sent with every synthesis request; fixed at
     * construction.
     */
    private final TranslationPayload _payload;
    /**
     * Holds only the first StateResult listener registered; later ones are neither stored nor
     * notified.
     */
    private ResultListener<StateResult> _stateListener;
    /**
     * Format name strings, selected by getTTSFormat.
     */
    public static final String Riff16Khz16BitMonoPcm = "riff-16khz-16bit-mono-pcm";

    public static final String Audio16khz32kbitratemonomp3 = "audio-16khz-32kbitrate-mono-mp3";

    public static final String Raw8Khz16BitMonoPcm = "raw-8khz-16bit-mono-pcm";

    public static final String Raw16Khz16BitMonoPcm = "raw-16khz-16bit-mono-pcm";

    public static final String Riff8Khz8BitMonoMULaw = "riff-16khz-16bit-mono-pcm";

    public static final String Raw8Khz8BitMonoMULaw = "raw-8khz-8bit-mono-mulaw";

    @Override
    public void translateTTS(String id, String src, String target, String lanTo, String style) {
    }

    public RemoteTtsService(TranslationPayload payload) {
        _payload = payload;
        Log.e("翻译过程", "RemoteTtsService 初始化了");
    }

    /**
     * 异步请求服务端合成，结果通过 _listener 回调，本方法始终返回 null
     */
    @Override
    public byte[] translateTTS(final String source, final String text, final String code, final String userIdAndSourceSize) {
        Log.e("翻译过程", "RemoteTtsService 开始合成--" + _payload.getLanTo());
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", _payload.getUserId());
        params.put("lanTo", _payload.getLanTo());
        params.put("text", text);
        // The format code is always "2", which getTTSFormat maps to raw 16 kHz 16-bit mono PCM.
        params.put("format", "2");
        // A stored true under the SEX key selects "Female"; false or no stored value selects
        // "Male".
        params.put("gender", MMKVUtils.INSTANCE.getBoolean(MMKVConstant.INSTANCE.getSEX(), false) ? "Female" : "Male");

        Log.i(TAG, "RemoteTtsService start ttsTranslate : " + text + "  --lanTo= " + _payload.getLanTo() + " --code =" + code + "_payload.getUserId()" + _payload.getUserId());
        // The call is asynchronous, so the callback below runs after translateTTS has already
        // returned null.
        OkHttpClientManager.getInstance()._postAsynBodyResponse(Config.getGateWay() + "iTourHeadset/headsetTtsTranslate", params, new OkHttpClientManager.ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                // A null response produces no callback at all, neither a result nor an error.
                if (response != null) {
                    try {
                        // The whole body is read into memory; a read failure lands in the
                        // IOException handler and is reported as "2".
                        byte[] data = response.body().bytes();
                        Log.d("面对面对话", "data.length===" + data.length);
                        // Bodies of 300 bytes or fewer count as failed synthesis: for example, a
                        // 120-byte body gives onError("2"), while a 4,000-byte body becomes a
                        // TtsResult.
                        if (data.length > 300) {
                            try {
                                Log.e("翻译过程", "RemoteTtsService 合成成功--" + data.length + ";;text==>" + text + ";;;source===>" + source);
                                if (_listener != null) {
                                    // Source, text and code pass through from the caller
                                    // unchanged, and userIdAndSourceSize becomes the destination
                                    // id, so the listener can match the audio to its request.
                                    final TtsResult result = new TtsResult();
                                    result.setSource(source);
                                    result.setText(text);
                                    result.setCode(code);
                                    result.setTarget(data);
                                    result.setDestinationID(userIdAndSourceSize);
                                    _listener.onResult(result);
                                }
                            } catch (Exception e) {
                                Log.i(TAG, "onResponse:e01 合成失败=" + e.getMessage() + ";;text==>" + text);
                                _listener.onError("2");
                            }
                        } else {
                            Log.i(TAG, "开始合成但是音频文件长度不够---当作失败处理通常是翻译语言不对");
                            if (_listener != null) {
                                _listener.onError("2");
                            }
                        }

                    } catch (IOException e) {
                        Log.i(TAG, "onResponse:e02 合成失败=" + e.getMessage() + ";;text==>" + text);
                        e.printStackTrace();
                        if (_listener != null) {
                            _listener.onError("2");
                        }
                    }
                }
            }

            // Transport failures map to the same error code "2" as short or unreadable bodies.
            @Override
            public void onError(Exception exception) {
                if (_listener != null) {
                    _listener.onError("2");
                }
                Log.i(TAG, "onResponse:e03 合成失败=" + exception.getMessage() + ";;text==>" + text);
            }
        });
        // The audio is never returned here; it is delivered only through _listener.
        return null;
    }


    /**
     * Performs no synthesis and returns an empty array.
     */
    @Override
    public byte[] translateTTS(String src, String target, String to) {
        return new byte[0];
    }

    @Override
    public void setListener(ResultListener listener) {
        // The object returned by listener.get() decides which field a listener fills; one call can
        // match either check or neither.
        if (listener.get() instanceof TtsResult) {
            this._listener = (ResultListener<TtsResult>) listener;
        }
        if (listener.get() instanceof StateResult && _stateListener == null) {
            _stateListener = (ResultListener<StateResult>) listener;
            _stateListener.onState(ResultState.INITIALIZED_SUCCESS);
        }
    }

    @Override
    public void releaseTranslator() {
    }

    @Override
    public void refreshToken() {
    }

    @Override
    public void refreshToken(String abilityID) {
    }

    @Override
    public void controlSpeaker(Boolean isShow) {
    }


    //根据格式编号返回对应的 TTS 音频格式
    public static String getTTSFormat(Integer sampleRate) {
        // Unboxing a null Integer throws NullPointerException. Codes 4 and 5 share the RIFF
        // format, and any other code, such as 1 or 7, falls to raw 8 kHz mu-law.
        switch (sampleRate) {
            case 2:
                return Raw16Khz16BitMonoPcm;
            case 3:
                return Raw8Khz16BitMonoPcm;
            case 4:
            case 5:
                return Riff16Khz16BitMonoPcm;
            case 6:
                return Audio16khz32kbitratemonomp3;
            default:
                return Raw8Khz8BitMonoMULaw;
        }

    }

}
