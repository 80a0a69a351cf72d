/*
 * Calls the gateway's billing endpoints for a translation session: getting a service context id,
 * updating billing, rolling billing back and charging per minute. Every public method is static
 * and synchronized but posts asynchronously, so the lock covers only building and sending the
 * request, not the callback. Results reach the caller through IContextListener, as a string in
 * onResult or as a code or message in onError. Per-minute billing shares the static failCount with
 * reconnectionBilling. That method resends at once on failure, and from the fourth consecutive
 * failure on it posts a StopCaptureTranslateEvent on the EventBus instead.
 */
package com.raltevo.translatordevice.home.translate;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.home.event.ErrorType;
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent;
import com.raltevo.translatordevice.home.translate.data.BillingStatus;
import com.raltevo.translatordevice.home.translate.listener.IContextListener;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话计费
 */
public class ServiceContextManage {

    private static final String TAG = "ServiceContextManage";

    /**
     * 调用获取计费商服务实例号
     */
    public static synchronized void getServiceContextId(String userId, LxService lxService, String friendId, final IContextListener listener) {
        // lxService must be non-null, because id() is called while the request is being built.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("friendId", friendId);
        params.put("lxServiceId", String.valueOf(lxService.id()));
        params.put("os", "Android ");
        Log.d(TAG, "getServiceContextId: 获取==" + params.toString());
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "statistic/billing/getServiceContextId", params, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                // Transport failures pass the exception's toString to the listener; the listener
                // must be non-null here and in onResponse, since neither checks it.
                listener.onError(e.toString());
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(BaseData<String> response) {
                // A null parsed response is reported as the literal string "null" rather than as
                // an exception.
                if (response == null) {
                    listener.onError("null");
                    return;
                }
                Log.d(TAG, "onResponse: " + response.toString());
                // ok() decides success: the data string goes to onResult, otherwise the server's
                // code string goes to onError, so onError may receive either a server code or
                // exception text.
                if (response.ok()) {
                    listener.onResult(response.data);
                } else {
                    listener.onError(response.code);
                }
            }
        });
    }

    public static synchronized void getServiceContextIdByTranslateType(String translateType, String userId, LxService lxService, String friendId, final IContextListener listener) {
        // Builds the same request to the same endpoint as getServiceContextId, but with no os
        // entry.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("friendId", friendId);
        params.put("lxServiceId", String.valueOf(lxService.id()));
        Log.d(TAG, "getServiceContextId: 获取==" + params.toString());
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "statistic/billing/getServiceContextId", params, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onError(e.toString());
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(BaseData<String> response) {
                // Response handling matches getServiceContextId: null gives "null", ok() passes
                // the data on, and anything else passes the code on.
                if (response == null) {
                    listener.onError("null");
                    return;
                }
                Log.d(TAG, "onResponse: " + response.toString());
                if (response.ok()) {
                    listener.onResult(response.data);
                } else {
                    listener.onError(response.code);
                }
            }
        });
    }

    /**
     * 更新计费状态
     */
    public static synchronized void updateBilling(String userId, String serviceContextId, String translatorId, String sceneId, BillingStatus billingStatus, final IContextListener listener) {
        // Fails fast before any request, because both callbacks below call the listener without a
        // null check.
        if (listener == null) {
            throw new NullPointerException("IContextListener mustn't be null!");
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceContextId", serviceContextId);
        params.put("translatorId", translatorId);
        params.put("sceneId", sceneId);
        // Status is sent as the enum's ordinal, so reordering BillingStatus constants changes what
        // the server receives; for example the first constant sends "0".
        params.put("status", String.valueOf(billingStatus.ordinal()));
         // The untyped Object result is parsed by hand below instead of being mapped to BaseData.
         OkHttpClientManager.getInstance()._postBodyAsyn(Config.getGateWay() + "statistic/billing/updateBilling", params, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onError(e.toString());
                Log.i(TAG, "onError: " + e);
                Log.d("TranslateAPI",TAG+" onError: :--"+e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                try {
                    // A null response makes toString throw here, inside the try, so it ends in
                    // onError("1").
                    Log.d("TranslateAPI",TAG+" updateBilling:"+response.toString());
                    Log.d(TAG,"updateBilling:"+response.toString());
                    // Round-trips the Object through JSON text so it can be read as a fastjson
                    // JSONObject, whatever type the client produced.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response));

                    // Success only when the code field is the string "0"; any other code, a
                    // missing code or a null object reports "1".
                    if (jsonObject != null && "0".equals(jsonObject.getString("code"))) {
                        String data = jsonObject.getString("data");
                        Log.d("TranslateAPI",TAG+" updateBilling:--ss=="+data);
                        listener.onResult(data);
                    } else {
                        Log.d("TranslateAPI",TAG+" updateBilling:--返回1");
                        listener.onError("1");
                    }
                } catch (Exception e) {
                    // Any exception thrown while reading or parsing is also reported as "1", so
                    // callers cannot tell it apart from a rejected update.
                    Log.d("TranslateAPI",TAG+" updateBilling:--返回 e 1");
                    listener.onError("1");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用回滚计费服务接口
     */
    public static synchronized void rollBackBilling(String userId, String token, String serviceContextId, final IContextListener listener) {
        // The listener may be null for this call, and every use of it below is guarded.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);//用户ID
        params.put("token", token);//token
        params.put("serviceContextId", serviceContextId);//计费实例号
        OkHttpClientManager.getInstance()._postAsyn(Config.getGateWay() + "statistic/billing/rollBackBilling", params, new OkHttpClientManager.ResultCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
                if (listener != null)
                    listener.onError(e.toString());
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(Object response) {
                // A null response returns without any callback, so the listener hears nothing in
                // this case.
                if (response == null) {

                    return;
                }
                Log.i(TAG, "rollBackBilling:" + response.toString());

                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response));

                // This endpoint's success flag is resultCode, not code; any other value reports an
                // empty error string.
                if (jsonObject != null && "0".equals(jsonObject.getString("resultCode"))) {
                    String data = jsonObject.getString("data");
                    // The try wraps only the listener call, so an exception thrown by onResult
                    // turns into onError with an empty string.
                    try {
                        if (listener != null)
                            listener.onResult(data);
                    } catch (Exception e) {

                        if (listener != null)
                            listener.onError("");
                    }
                } else {

                    if (listener != null)
                        listener.onError("");
                }
            }
        });
    }

    /**
     * Count of consecutive per-minute billing failures, shared by all sessions because it is
     * static; reset to 0 on success or on a 4007 reply, and raised only by reconnectionBilling.
     */
    private static int failCount;

    /**
     * 按分钟打点计费服务接口
     */
    public static synchronized void managementBilling(final String serviceContextId, final IContextListener listener) {
        Map<String, String> params = new HashMap<>();
        // A null or empty id returns before any request, which also ends a retry chain.
        if (TextUtils.isEmpty(serviceContextId))
            return;
        params.put("serviceContextId", serviceContextId);//计费实例号

        // The current time in milliseconds is sent as id, so each retry carries a new value.
        params.put("id", System.currentTimeMillis() + "");//时间戳
        OkHttpClientManager.postBodyStringAsyn(Config.getGateWay() + "statistic/billing/billingPerMinute", params, new OkHttpClientManager.ResultCallback<BaseData<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go straight to the retry path; the listener argument is never
                // called in this method.
                Log.e("打点计费", "失败" + "  managementBilling e==" + e.getMessage());
                reconnectionBilling(serviceContextId);

            }

            @Override
            public void onResponse(BaseData<String> response) {
                try {
                    // A null response throws here and is caught below, so it also counts as a
                    // failure.
                    if (response.ok()) {
                        failCount = 0;
                        Log.e("打点计费", "打点结算 成功 response;;ContextId==" + serviceContextId + ";;" + new Gson().toJson(response));
                    } else {
                        // 4007：余额不足
                        if (response.code != null && response.code.equals("4007")) {
                            // 4007 is handled as a final answer: the counter resets and no retry
                            // follows.
                            failCount = 0;
                            Log.e("打点计费", "打点结算 成功 response欠费了");
                            Log.d("电话翻译", "打点结算 成功 response欠费了");
                        } else {
                            Log.e("打点计费", "打点结算 失败 response" + new Gson().toJson(response));
                            reconnectionBilling(serviceContextId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions while handling the reply count as a failed attempt and trigger a
                    // retry.
                    reconnectionBilling(serviceContextId);
                }

            }
        });
    }

    /**
     * 计费失败后重试，超过3次则停止翻译
     */
    private static void reconnectionBilling(String serviceContextId) {
        // Example: starting from 0, four failed attempts raise the count to 1, 2, 3 and 4; each of
        // the first three resends at once, and the fourth is above 3, so it posts
        // ERR_RECONNECT_MULTIPLE instead of resending.
        failCount++;
        if (failCount > 3) {
            // Posting does not reset failCount, so a later failure before any success posts the
            // event again.
            EventBus.getDefault().post(new StopCaptureTranslateEvent(ErrorType.ERR_RECONNECT_MULTIPLE));
        } else {
            Log.e("打点计费", "打点结算失败了 重新开始 failCount==" + failCount);
            // Retries pass a null listener, which managementBilling accepts because it never calls
            // its listener.
            managementBilling(serviceContextId, null);
        }

    }


}
