/*
 * Sends one text and the payload's language pair to a dictionary endpoint on the gateway over
 * HTTP, and hands the raw reply back as a TextResult. textTranslate posts asynchronously, and
 * results and errors reach the listener set by setListener. The reply's msg field is shown as a
 * toast before the result is delivered. exChangResult rewrites the languages on the shared
 * payload, so the next request uses the new pair.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RemoteDictionaryService implements ITextTranslate {
    private ResultListener<TextResult> _listener;
    private final TranslationPayload _payload;
    public RemoteDictionaryService(TranslationPayload payload) {
        Log.d("翻译过程","RemoteDictionaryService 初始化");
        _payload = payload;
    }

    @Override
    public void textTranslate(final String source, final String id, Boolean flag) {
        // The form fields are fromLan, toLan, text and userId, with the languages read from the
        // payload at call time.
        Map<String, String> params=new HashMap<>();
        params.put("fromLan",_payload.getLanFrom());
        params.put("toLan",_payload.getLanTo());
        params.put("text",source);
        params.put("userId",_payload.getUserId());
        Log.d("翻译过程-->","lanFrom=="+_payload.getLanFrom()+";;;lanTo=="+_payload.getLanTo());
        Log.d("文本翻译--->",_payload.getProtocol() + "://" + _payload.getHost() + ":" + _payload.getPort() + _payload.getUri());
        // The request URL is built from Config.getGateWay() plus a fixed path, not from the
        // payload's protocol, host, port and uri.
        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay()+"iTourHeadset/headsetDictionaryTranslate",params,
                new OkHttpClientManager.ResultCallback<Object>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("翻译过程-->","RemoteDictionaryService e=="+e.getMessage());
                        if (_listener != null) {
                            // A transport failure is reported as error "1".
                            _listener.onError("1");
                        }
                    }

                    @Override
                    public void onResponse(Object tempResponse) {
                        // A null response produces neither a result nor an error callback.
                        if (tempResponse != null) {
                            // The response object is turned back into a JSON string, and that
                            // whole string becomes the result's target text.
                            String TranslationObject=JSON.toJSONString(tempResponse);

                            JSONObject json= JSONObject.parseObject(TranslationObject);
                            String msg =json.getString("msg");
                            // The msg field is shown as a toast for every non-null response,
                            // before the result is checked.
                            ToastUtil.showLong(ITourBudsApplication.getInstance(),msg);
                            Log.d("翻译过程-->","RemoteDictionaryService tempResponse=="+ TranslationObject);
                            if (!TextUtils.isEmpty(TranslationObject) ) {
                                if (_listener != null) {
                                    TextResult textResult = new TextResult();
                                    textResult.setSource(source);
                                    // Marked as a dictionary result, with the caller's source text
                                    // and id echoed back so the caller can match the reply.
                                    textResult.setDictionary(true);
                                    textResult.setId(id);
                                    textResult.setTarget(TranslationObject);
                                    _listener.onResult(textResult);
                                }
                            } else {
                                if (_listener != null) {
                                    _listener.onError("2");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void autoTextTranslate(String source, String toLanSpeechCode, String fromLanSpeechCode, String id, Boolean isFinal) {

    }



    @Override
    public void setListener(ResultListener textListener) {
        // Listeners whose get() does not return a TextResult are ignored and leave any earlier
        // listener in place.
        if (textListener.get() instanceof TextResult) {
            Log.i("RemoteDictionaryService","RemoteDictionaryService setListener: "+textListener);
            _listener = textListener;
        }
    }


    @Override
    public void refreshTokenAsyn(String token) {

    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        // Changes the shared payload, so later requests and any other holder of this payload see
        // the new languages.
        _payload.setLanFrom(lanFrom);
        _payload.setLanTo(lanTo);
    }
}
