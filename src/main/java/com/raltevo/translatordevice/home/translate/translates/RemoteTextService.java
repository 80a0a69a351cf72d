/*
 * Translates a string through an HTTP gateway and hands the first translation to the listener.
 * textTranslate checks the payload host and the text, then builds form parameters from the payload
 * languages, the user id and a request id. It posts them asynchronously and parses the reply in
 * the callback. The reply's "result" string is first read as a JSON array of TextSingleData, and
 * if that throws, as a single TextTranslateData object. Failures reach onError as "4" for a
 * missing host, "2" for a transport error, or the server code. exChangResult rewrites the payload
 * languages, and later requests read them.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TextSingleData;
import com.raltevo.translatordevice.home.translate.data.TextTranslateData;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.LogSaveManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class RemoteTextService implements ITextTranslate {
    private final TranslationPayload _payload;
    private ResultListener<TextResult> _listener;
    private final String TAG = RemoteTextService.class.getName();

    public RemoteTextService(TranslationPayload payload) {
        this._payload = payload;
    }

    @Override
    public void refreshTokenAsyn(String accessToken) {

    }

    @Override
    public void textTranslate(String text, String id, Boolean isVad) {
        // The host is only checked for presence; the request URL is built from
        // Config.getGateWay().
        if (TextUtils.isEmpty(_payload.getHost())) {
            if (_listener != null) {
                _listener.onError("4");
            }
            return;
        }
        // Empty text returns without calling the listener.
        if (TextUtils.isEmpty(text)) {
            Log.i(TAG, "textTranslate:内容为null ");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fromLan", _payload.getLanFrom());
        params.put("toLan", _payload.getLanTo());
        params.put("text", text);
        params.put("userId", _payload.getUserId());
        // A missing id is replaced by the current time for the request, but the TextResult still
        // carries the id as passed in.
        if (TextUtils.isEmpty(id)) {
            params.put("id", String.valueOf(System.currentTimeMillis()));
        } else {
            params.put("id", id);
        }

        Log.d(TAG, "RemoteTextService start textTranslate : " + id + " -- " + text);

        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "iTourHeadset/headsetDictionaryTranslate", params,
                new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogSaveManager.saveLog("newTranslate textTranslate Error " + e.getMessage());
                        if (_listener != null) {
                            _listener.onError("2");
                        }
                        Log.i(TAG, "onError: id " + e);
                    }

                    @Override
                    public void onResponse(BaseData<Object> bean) {
                        // A null response ends the call without any listener callback.
                        if (bean == null) {
                            return;
                        }
                        LogSaveManager.saveLog("newTranslate textTranslate Success " + bean.toString());
                        Log.i(TAG, "RemoteTextService: translatorId= " + _payload.getTranslatorId() + "--" + bean.toString());
                        if (bean.ok()) {
                            if (_listener != null) {
                                try {
                                    // bean.data is serialized back to JSON and parsed again, so
                                    // "result" can be read whatever type fastjson produced for it.
                                    JSONObject res = JSON.parseObject(JSON.toJSONString(bean.data));
                                    String res2 = res.getString("result");
                                    if (TextUtils.isEmpty(res2)) {
                                        if (_listener != null) {
                                            _listener.onError("result 为空");
                                        }
                                        return;
                                    }
                                    // get(0) throws on an empty list, and that sends control into
                                    // the fallback parse below.
                                    List<TextSingleData> textTranslateSingleData = JSON.parseArray(res2, TextSingleData.class);

                                    String result = textTranslateSingleData.get(0).getTranslations().get(0).getText();
                                    TextResult _result = new TextResult();
                                    _result.setSource(text);
                                    _result.setTarget(result);
                                    _result.setId(id);
                                    _result.setDictionary(false);
                                    _listener.onResult(_result);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // The fallback reads the same "result" string as a single
                                        // object and takes displayTarget from its first
                                        // translation.
                                        String s = JSON.toJSONString(bean.data);
                                        JSONObject j = JSON.parseObject(s);
                                        String res2 = (String) j.get("result");
                                        TextTranslateData resBean = JSON.parseObject(res2, TextTranslateData.class);
                                        TextResult _result = new TextResult();
                                        _result.setSource(text);
                                        _result.setTarget(resBean.getTranslations().get(0).getDisplayTarget());
                                        _result.setDictionary(false);
                                        _result.setId(id);
                                        _listener.onResult(_result);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        if (_listener != null) {
                                            // When both shapes fail to parse, the server's code is
                                            // reported as the error.
                                            _listener.onError(bean.code);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (_listener != null) {
                                _listener.onError(bean.code);
                            }
                        }
                    }
                });
    }

    @Override
    public void autoTextTranslate(String text, String defaultLanguageString, String oppositeLanguageString, String id, Boolean isVad) {
    }

    @Override
    public void setListener(ResultListener listener) {
        // Listeners whose get() does not return a TextResult are ignored.
        if (listener.get() instanceof TextResult) {
            this._listener = listener;
        }
    }

    @Override
    public void exChangResult(String _source, String _target) {
        // Changes the shared payload, so the next textTranslate call sends the new language pair.
        _payload.setLanFrom(_source);
        _payload.setLanTo(_target);
    }
}
