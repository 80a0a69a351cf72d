/*
 * Translates text through an HTTP translation API asynchronously: each call builds form parameters
 * including an MD5 signature, posts them through OkHttpClientManager, and reports the first
 * translation segment to the listener as a TextResult. Nothing is reported for empty input, a
 * request error, or a reply without translation results, so callers may get no callback for some
 * ids.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.home.translate.data.BaiduText;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class BaiduTextService implements ITextTranslate {

    private final String TAG="BaiduTextService";

    private final String url = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    private ResultListener<TextResult> _listener;

    private final String appid = "YOUR_BAIDU_APP_ID";
    private final String secret = "YOUR_BAIDU_SECRET";

    private String fromLan="en";
    private String toLan="zh";

    public BaiduTextService(final TranslationPayload payload) {
        fromLan=payload.getLanFrom();
        toLan=payload.getLanTo();
    }

    @Override
    public void textTranslate(final String source, final String id, Boolean isFinal) {

        final Map<String, Object> params = new HashMap<>();
        // Returns before any request, so an empty or null source produces no result for this id.
        if (TextUtils.isEmpty(source)) {
            Log.i(TAG, "  : source is null");
            return;
        }
        params.put("q", source);
        params.put("from", fromLan);
        params.put("to", toLan);
        params.put("appid", appid);
        // The id doubles as the salt and is also part of the signature, which is the MD5 of appid,
        // source, salt and secret concatenated in that order; any change to these values must be
        // made in both places.
        params.put("salt", id);
        // 签名
        params.put("sign", Objects.requireNonNull(MD5Util.encrypt(appid + source + id + secret)));

        OkHttpClientManager.getInstance()._postAsyn(this.url,params,new OkHttpClientManager.ResultCallback<BaiduText>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors are only logged; the listener receives nothing for this id.
                Log.i(TAG, "onError: "+e);
            }

            @Override
            public void onResponse(BaiduText response) {
                Log.i(TAG, "onResponse: " + source + " " + id);
                // Only the first trans_result entry is used, and a result is built only if a
                // listener is set when the response arrives.
                if (response != null && response.getTrans_result() != null) {

                    if (_listener != null) {
                        TextResult result = new TextResult();
                        result.setDictionary(false);
                        result.setId(id);
                        result.setSource(source);

                        // Unicode escapes are decoded only when the reply's target language is
                        // exactly "zh".
                        if (response.getTo().equals("zh")) {
                            result.setTarget(decodeUnicode(response.getTrans_result().get(0).getDst()));
                        } else {
                            result.setTarget(response.getTrans_result().get(0).getDst());
                        }
                        _listener.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    public void setListener(ResultListener textListener) {
        // A listener whose get() is not a TextResult is ignored and the previous one stays.
        if (textListener.get() instanceof TextResult) {
            _listener = textListener;
        }
    }


    public static String decodeUnicode(String unicode) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("\\\\u[0-9,a-f,A-F]{4}");
        Matcher matcher = pattern.matcher(unicode);
        while (matcher.find())
            list.add(matcher.group());

        // String.replace swaps every occurrence, so a repeated escape is converted on its first
        // pass and its later copies in the list match nothing.
        for (int i = 0; i < list.size(); i++) {
            int digit = Integer.parseInt(list.get(i).substring(2, 6), 16);
            unicode = unicode.replace(list.get(i), String.valueOf((char) digit));
        }

        return unicode;
    }


    /****
     * 进行URLEncode转换
     */
    private String urlEncode(String str) {
        try {
            // Returns the UTF-8 form encoding of str, or null if the charset were rejected.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        // Affects only later calls; a request already posted keeps the languages in its parameter
        // map.
        this.fromLan = lanFrom;
        this.toLan = lanTo;

    }


    @Override
    public void refreshTokenAsyn(String token) {
    }

    @Override
    public void autoTextTranslate(String source, String toLanSpeechCode, String fromLanSpeechCode, String id, Boolean isFinal) {

    }
}
