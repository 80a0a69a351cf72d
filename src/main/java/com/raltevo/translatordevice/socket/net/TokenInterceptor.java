/*
 * Refreshes an expired access token on the fly. When a request returns 401 while a stored
 * FORMAL_USER exists, it fetches a new token synchronously from the gateway refresh endpoint,
 * saves it on the user, and replays the original request once with new userName and access_token
 * headers. A 401 from the refresh endpoint itself ends the session instead. If no token can be
 * obtained, the original 401 response goes back to the caller.
 */
package com.raltevo.translatordevice.socket.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.event.LoginEvent;
import com.raltevo.translatordevice.utils.StorageUtils;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Token自动刷新拦截器
 */

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求
        Request request = chain.request();
        //获取响应
        Response response = chain.proceed(request);
        Log.d(TAG, "response.code=" + response.code());
        Log.d(TAG, "request--" + request.url().toString());
        //验证是否过期
        if (isTokenExpired(response)) {
            // Comparing against the refresh URL keeps a failed refresh from starting another
            // refresh: the stored user is cleared and LoginEvent(false) is posted on the default
            // EventBus.
            if (request.url().toString().equals(Config.getGateWay() + "gateway/refreshToken")) {
                Log.e(TAG, "登录过期");
                UserUtils.clear("FORMAL_USER");
                EventBus.getDefault().post(new LoginEvent(false));

                return response;
            }
            Log.d(TAG, "自动刷新Token,然后重新请求数据");

            //同步请求方式，获取最新的token
            String newToken = getNewToken();
            String token = "";
            // The user's uid goes into the retried request's userName header, with a fixed
            // placeholder when it is empty.
            User user = UserUtils.getCurrent();
            String userName = user.getUid();
            if (TextUtils.isEmpty(userName)) {
                userName = "username_null";
            }

            // The refresh reply is parsed as JSON and its data field is taken as the new token;
            // any exception here leaves token empty.
            try {
                token = JSON.parseObject(newToken).getString("data");
                        Log.i(TAG, "intercept: new token received");
                        // Only a non-empty token is stored, together with the current time as its
                        // token time.
                        if (!TextUtils.isEmpty(token)) {
                            user.setAccessToken(token);
                            user.setToken_time(System.currentTimeMillis());
                            UserUtils.saveUser(user);
                        }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(token)) {
                return response;
            }

            //移除之前响应的请求
            response.close();

            //更新请求头信息
            Request requestWithToken = chain.request().newBuilder()
                            .header("userName", userName)
                            .header("access_token", token)
                            .build();

            response = chain.proceed(requestWithToken);
        }
        return response;
    }

    /**
     * Returns the trimmed body of the refresh call, or null when no FORMAL_USER is stored or the
     * call throws IOException. The user's login token is posted under the key token.
     */
    private String getNewToken() {
         StorageUtils<User> storageUtils = new StorageUtils<>(User.class, ITourBudsApplication.getInstance());
         User user = storageUtils.getItemByTag("FORMAL_USER");
         if (user == null) {
             return null;
         }
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getLoginToken());
        try {
            Log.d(TAG, "getNewToken");
            String result = OkHttpClientManager.getInstance()._postBodySyn(Config.getGateWay() + "gateway/refreshToken", map).body().string().trim();
            Log.i(TAG, "获取的getNewToken");
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private boolean isTokenExpired(Response response) {
        StorageUtils<User> storageUtils = new StorageUtils<>(User.class, ITourBudsApplication.getInstance());
        User user = storageUtils.getItemByTag("FORMAL_USER");
        // Expired means status 401 and a stored FORMAL_USER; a 401 with no stored user passes
        // through untouched.
        return response.code() == 401 && user != null;
    }
}
