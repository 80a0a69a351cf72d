/*
 * Response callback for BaseData<Object> whose error and response handlers both do nothing, so any
 * result delivered to it is dropped.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import okhttp3.Request;

class LogSaveResultCallback extends OkHttpClientManager.ResultCallback<BaseData<Object>> {
    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(BaseData<Object> baseData) {
    }
}
