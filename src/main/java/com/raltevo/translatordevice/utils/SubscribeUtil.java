/*
 * Fetches the current user's VoIP subscription credentials, keeps them in local storage under the
 * user id plus Config.TYPE, and logs the LinPhoneImpl engine into its server with them. init()
 * starts the engine and then reads the stored record through getSubscribeInfo(). If the record is
 * missing or has no user name, an asynchronous gateway POST is started and the caller gets null.
 * Only that network callback logs in: when the reply carries a non-empty phone number it saves the
 * record, initializes the engine again and calls loginServer with an Endpoint built from the
 * record.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.voip.data.Endpoint;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.data.SubscribeInfo;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SubscribeUtil {

    private static final String TAG = "SubscribeUtil";
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built instance.
     */
    private volatile static SubscribeUtil mInstance;

    private SubscribeUtil() {

    }

    public static SubscribeUtil getInstance(){
        if (mInstance == null) {
            synchronized (SubscribeUtil.class){
                if (mInstance == null) {
                    mInstance = new SubscribeUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the stored record only when it has a non-empty user name. Otherwise it starts
     * getSubscribe() and returns null at once, so callers must handle null and read again after
     * the asynchronous fetch has saved a record.
     */
    public SubscribeInfo getSubscribeInfo() {
        StorageUtils<SubscribeInfo> storageUtils = new StorageUtils<>(SubscribeInfo.class, ITourBudsApplication.getInstance());
        // The key must match the one used by saveByTag in getSubscribe, or fetched records are
        // never found here.
        SubscribeInfo subscribeInfo = storageUtils.getItemByTag(UserUtils.getUid() + Config.TYPE);
        if (subscribeInfo == null || TextUtils.isEmpty(subscribeInfo.getUserName())) {
            getSubscribe();
            return null;
        }
        return subscribeInfo;
    }

    public void init() {
        IVoIP voip = LinPhoneImpl.getInstance();
        voip.init();
        getSubscribeInfo();
    }

    private void getSubscribe() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtils.getUid());
        params.put("userName", UserUtils.getUserName());
        params.put("sms", true);
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay()
                + "iTourVoip/getSubscribe", params, new OkHttpClientManager.ResultCallback<BaseData<SubscribeInfo>>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failures are only logged; no retry is scheduled, so the next fetch happens on
                // the next getSubscribeInfo call that finds no usable record.
                Log.d("后台登录-->", "onError()-->getSubscribe()");
                Log.i(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(BaseData<SubscribeInfo> response) {
                Log.d("后台登录-->", "response ok-->" + (response != null && response.ok()));
                if (response != null && response.ok()) {
                    SubscribeInfo subscribeInfo = response.data;
                    // Replies without a phone number are dropped, so nothing is stored and no
                    // login happens.
                    if (subscribeInfo != null && !TextUtils.isEmpty(subscribeInfo.getPhoneNumber())) {
                        StorageUtils<SubscribeInfo> storageUtils = new StorageUtils<>(SubscribeInfo.class, ITourBudsApplication.getInstance());
                        storageUtils.saveByTag(subscribeInfo, UserUtils.getUid() + Config.TYPE);
                        Log.d("后台登录-->", "onResponse()-->getSubscribe()");
                        IVoIP voip = LinPhoneImpl.getInstance();
                        voip.init();
                        Endpoint endpoint = new Endpoint();
                        endpoint.setName(subscribeInfo.getUserName());
                        endpoint.setPassword(subscribeInfo.getPassword());
                        endpoint.setDomain(subscribeInfo.getDomain());
                        endpoint.setProvider(subscribeInfo.getProvider());
                        // The Endpoint is filled from the freshly received record, not from
                        // storage.
                        voip.loginServer(endpoint);
                    }
                }
            }
        });
    }
}
