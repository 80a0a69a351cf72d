/*
 * Maps error codes to the app's own string resources and shows the chosen message as a short or
 * long toast. init fills the table. getErrorMsg falls back from the app's text to the server
 * message to a generic "unknown error", and all four show methods pass through it. Until init
 * runs, the table is empty, so every code takes the fallback path.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.ApiException;
import com.raltevo.translatordevice.api.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns server and request error codes into user messages and shows them as toasts.
 */
public class ErrorCodesUtil {
    private static volatile ErrorCodesUtil mInstance;
    /**
     * Keys are code strings, and values are string resource ids that are resolved only when a
     * Context is supplied.
     */
    private final Map<String, Integer> codeMessages = new HashMap<>();

    private ErrorCodesUtil() {
    }

    public static ErrorCodesUtil getInstance() {
        if (mInstance == null) {
            synchronized (ErrorCodesUtil.class) {
                if (mInstance == null) {
                    mInstance = new ErrorCodesUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Loads the codes the app has a message of its own for; other codes use the server message.
     */
    public synchronized void init() {
        // Clearing first means repeated init calls rebuild the same table instead of keeping stale
        // entries.
        codeMessages.clear();
        codeMessages.put("401", R.string.登录已过期);
        codeMessages.put("4007", R.string.余额不足请先充值);
        codeMessages.put(Config.Regulations, R.string.内容存在违规);
        codeMessages.put("3116", R.string.对话内容返回过长);
        codeMessages.put("3119", R.string.当前服务使用人数过多);
        codeMessages.put("60010", R.string.系统错误);
        codeMessages.put(ApiException.UNKNOWN, R.string.未知错误);
        codeMessages.put(ApiException.NETWORK_ERROR, R.string.网络异常);
        // Timeouts share the network-error text with other network failures.
        codeMessages.put(ApiException.TIMEOUT, R.string.网络异常);
        codeMessages.put(ApiException.HTTP_ERROR, R.string.服务异常);
        codeMessages.put(ApiException.PARSE_ERROR, R.string.数据获取失败);
    }

    /**
     * Message for a code: the app's own text when it has one, else the server message, else
     * "unknown error" with the code.
     */
    public synchronized String getErrorMsg(String code, String msg, Context context) {
        // A null code skips the lookup, so it always goes to the fallback path.
        Integer res = code == null ? null : codeMessages.get(code);
        // Without a Context a resource id cannot be turned into text, so a known code then uses
        // the server message instead.
        if (res != null && context != null) {
            return context.getString(res);
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        // With no Context and no server message, the raw code itself is returned, which may be
        // null.
        if (context == null) {
            return code;
        }
        // Example: code "999" with no message gives the unknown-error text followed by "(999)". An
        // empty code adds no brackets.
        return context.getString(R.string.未知错误) + (TextUtils.isEmpty(code) ? "" : "(" + code + ")");
    }

    public void showErrorMsgCode(String code, String msg, Context context) {
        ToastUtil.showShort(context, getErrorMsg(code, msg, context));
    }

    public void showLongErrorMsgCode(String code, String msg, Context context) {
        ToastUtil.showLong(context, getErrorMsg(code, msg, context));
    }

    public void showShotErrorCode(String code, Context context) {
        ToastUtil.showShort(context, getErrorMsg(code, null, context));
    }

    public void showLongErrorCode(String code, Context context) {
        ToastUtil.showLong(context, getErrorMsg(code, null, context));
    }
}
