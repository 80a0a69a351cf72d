/*
 * Uploads an image file, with translation metadata, to the payload's endpoint for text recognition
 * and translation, and reports the parsed OcrResult to the listener. ocrTranslate first makes sure
 * the file exists, then adds id, language and user fields to the form. It posts the form and the
 * file through OkHttpClientManager, and every failure path reaches the listener as an error code.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.home.translate.data.OcrResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RemoteOcrService implements IOcrTranslate {
    private final TranslationPayload _payload;
    private final String TAG = RemoteOcrService.class.getName();
    private ResultListener<OcrResult> _listener;

    public RemoteOcrService(TranslationPayload payload) {
        _payload = payload;
    }

    @Override
    public void ocrTranslate(String filePath, Map<String, String> formValues) {
        File file = new File(filePath);
        // A missing file is created empty, along with its parent directories, so the upload still
        // has a file to send.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (formValues == null) {
            // A null map is replaced; a map passed in by the caller is changed in place by the
            // puts below.
            formValues = new HashMap<>();
        }
        // The id is the current time in whole seconds, so two uploads in the same second carry the
        // same id.
        formValues.put("id", (System.currentTimeMillis() / 1000) + "");
        formValues.put("lanTo", _payload.getLanTo());
        formValues.put("lanFrom", _payload.getLanFrom());
        formValues.put("translatorId", _payload.getTranslatorId());
        formValues.put("userId", _payload.getUserId());
        String valuesStr = JSON.toJSONString(formValues);
        try {
            valuesStr = URLEncoder.encode(valuesStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            OkHttpClientManager.getInstance()._UploadPostSyn(
                    _payload.getProtocol() + "://" + _payload.getHost() + ":" + _payload.getPort() + _payload.getUri(),
                    formValues,
                    file,
                    "ocr",
                    new OkHttpClientManager.ResultCallback<BaseData<OcrResult>>() {
                        @Override
                        public void onError(Request request, Exception e) {

                            Log.i(TAG, "onResponse: " + e.getMessage());
                            if (_listener != null) {
                                _listener.onError("1");
                            }
                        }

                        @Override
                        public void onResponse(BaseData<OcrResult> response) {
                            // A null response is reported as error "1".
                            if (response == null) {
                                if (_listener != null) {
                                    _listener.onError("1");
                                }
                                return;
                            }
                            // On success the OcrResult from response.data is passed on; otherwise
                            // the server's own code becomes the error code.
                            if (response.ok()) {
                                if (_listener != null) {
                                    _listener.onResult(response.data);
                                }
                            } else {
                                if (_listener != null) {
                                    _listener.onError(response.code);
                                }
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            if (_listener != null) {
                _listener.onError("1");
            }
            Log.i(TAG, "translate2: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if (_listener != null) {
                _listener.onError("1");
            }
        }
    }

    @Override
    public void setListener(ResultListener listener) {
        // Listeners whose get() does not return an OcrResult are ignored.
        if (listener.get() instanceof OcrResult) {
            _listener = listener;
        }
    }
}
