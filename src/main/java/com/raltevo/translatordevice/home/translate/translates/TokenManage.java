/*
 * Fetches access tokens for translation abilities from the gateway, through one blocking method
 * and two asynchronous ones. The blocking refreshToken sends the user id and access token from
 * Config and returns the response's "data" string, or null on any failure. The asynchronous
 * variants send only the translator and ability ids, call different endpoints, and report through
 * an IRefreshTokenListener. When the response code is "4007", they post an ArrearsEvent on the
 * EventBus instead of calling the listener. All three treat a code of "0" or "0.0" as success.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.home.event.ArrearsEvent;
import com.raltevo.translatordevice.home.translate.listener.IRefreshTokenListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TokenManage {
    private static final String TAG = "TokenManage";

    /**
     * Ability ids are sent as the abilityId parameter; refreshTokenAsyn2 gives "3" special
     * handling.
     */
    public static String AbilityTST = "1";
    public static String AbilityASR = "2";  //语音识别
    public static String AbilityTEXT = "3"; //文本翻译
    public static String AbilityTTS = "4";  //语音合成

    /**
     * 取得token
     */
    public synchronized static String refreshToken(String translatorId, String abilityId) {
        // The method is synchronized on the class, so concurrent callers run one at a time, each
        // holding the lock while its request and body read complete.
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", Config.UserId);
        params.put("token", Config.AccessToken);
        params.put("translatorId", translatorId);
        params.put("abilityId", abilityId);
        try {
            Log.v(TAG, "paramsAA translatorId=" + translatorId + ", abilityId=" + abilityId);
            Response response = OkHttpClientManager.getInstance()._postBodySyn(Config.getGateWay() + "iTourHeadset/refreshMicrosoftToken", params);
            // A null response yields null, the same result as every other failure below.
            if (response == null) return null;
            // The response body is parsed as JSON, and "code"/"data" are taken from its fields.
            JSONObject jsonObject = JSON.parseObject(response.body().string());
            // A body that parses to no object yields null.
            if (jsonObject == null) return null;
            String code = jsonObject.getString("code");
            // Both string forms of zero count as success, and any other or missing code returns
            // null; for example, {"code":"0","data":"abc"} returns "abc".
            if ("0".equals(code) || "0.0".equals(code)) {
                return jsonObject.getString("data");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 刷新token
     */
    public static void refreshTokenAsyn(String translatorId, String abilityId, final IRefreshTokenListener listener) {
        // Unlike refreshToken, no userId or token is added; only the translator and ability ids
        // are sent.
        final Map<String, Object> params = new HashMap<>();
        params.put("translatorId", translatorId);
        params.put("abilityId", abilityId);
        Log.v(TAG, "paramsBB " + params.toString());
        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "iTourHeadset/refreshMicrosoftToken", params, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {

            @Override
            public void onError(Request request, Exception e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                // Code "4007" short-circuits: an ArrearsEvent is posted and the listener receives
                // neither a result nor an error.
                if (response.code != null && response.code.equals("4007")) {
                    Log.d("模型选择", "refreshTokenAsyn---event 事件--->>4007");
                    Log.d("电话翻译", "refreshTokenAsyn---event 事件--->>4007");
                    EventBus.getDefault().post(new ArrearsEvent());
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    // The already deserialized BaseData is serialized back to JSON and parsed
                    // again, so "code" and "data" are read as strings whatever their runtime
                    // types. For example, code "0" passes data to onResult, while code "5001"
                    // passes the whole JSON text to onError.
                    String jsonString = JSON.toJSONString(response);
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    if (jsonObject == null) {
                        if (listener != null) {
                            listener.onError(jsonString);
                        }
                        return;
                    }
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) || "0.0".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (listener != null) {
                            listener.onResult(data);
                        }
                    } else if (listener != null) {
                        listener.onError(jsonString);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 刷新token
     */
    public static void refreshTokenAsyn2(String translatorId, String abilityId, final IRefreshTokenListener listener) {
        final Map<String, Object> params = new HashMap<>();
        params.put("translatorId", translatorId);
        params.put("abilityId", abilityId);
        // abilityId must be non-null because equals is called on it. Ability "3" sends a fixed
        // countryName label, and every other ability sends an empty string.
        if (abilityId.equals("3")) {
            params.put("countryName", "文本翻译key");
        } else {
            params.put("countryName", "");
        }
        Log.v(TAG, "paramsBB " + params.toString());
        // This posts to getNewMicrosoftToken instead of refreshMicrosoftToken; the callback
        // handles responses exactly as refreshTokenAsyn does.
        OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "iTourHeadset/getNewMicrosoftToken", params, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {

            @Override
            public void onError(Request request, Exception e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(BaseData<Object> response) {
                // As in refreshTokenAsyn, "4007" posts an ArrearsEvent and skips the listener
                // entirely.
                if (response.code != null && response.code.equals("4007")) {
                    Log.d("模型选择", "refreshTokenAsyn---event 事件--->>4007");
                    Log.d("电话翻译", "refreshTokenAsyn---event 事件--->>4007");
                    EventBus.getDefault().post(new ArrearsEvent());
                    return;
                }
                Log.d(TAG, response.toString());
                try {
                    String jsonString = JSON.toJSONString(response);
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    if (jsonObject == null) {
                        if (listener != null) {
                            listener.onError(jsonString);
                        }
                        return;
                    }
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) || "0.0".equals(code)) {
                        String data = jsonObject.getString("data");
                        if (listener != null) {
                            listener.onResult(data);
                        }
                    } else if (listener != null) {
                        listener.onError(jsonString);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        });
    }

}
