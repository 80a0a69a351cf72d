/*
 * OkHttp interceptor that stamps every outgoing request with the current user's uid, access token
 * and app version name as headers, then passes the rebuilt request down the chain.
 */
package com.raltevo.translatordevice.socket.net;

import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.UserUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * The version name is read from the application instance on first use and cached for all later
     * requests.
     */
    private String version = null;

    private String getVersion() {
        if (version == null) {
            version = AppUtil.getVerName(ITourBudsApplication.getInstance());
        }
        return version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        User user = UserUtils.getCurrent();
        String userName = user.getUid();
        String token = user.getAccessToken();
        // An empty uid or token is replaced by a fixed placeholder, so both headers are always
        // sent with a value.
        if (TextUtils.isEmpty(userName)) {
            userName = "user_null";
        }
        if (TextUtils.isEmpty(token)) {
            token = "token_null";
        }
        Log.d("HeaderInterceptor", "intercept:userName= " + userName + "version=" + getVersion());
        Request request = chain.request().newBuilder()
                .header("userName", userName)
                .header("access_token", token)
                .header("appVersion", getVersion())
                .build();
        return chain.proceed(request);
    }
}
