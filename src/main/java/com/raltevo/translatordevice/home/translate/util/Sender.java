package com.raltevo.translatordevice.home.translate.util;

import android.util.Base64;
import android.util.Log;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to an Alibaba Cloud ROA-style API, signed with the access key pair
 * (HMAC-SHA1 over method, Accept, Content-MD5, Content-Type, Date and the request path).
 */
public final class Sender {
    private static final String TAG = "Sender";
    private static final String ACCEPT = "application/json";
    private static final String CONTENT_TYPE = "application/json;charset=utf-8";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Sender() {
    }

    /**
     * Returns the response body, or null when the request could not be made.
     */
    public static String sendPost(String url, String body, String accessKeyId, String accessKeySecret) {
        try {
            byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
            String contentMd5 = Base64.encodeToString(
                    MessageDigest.getInstance("MD5").digest(bodyBytes), Base64.NO_WRAP);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());

            URL u = new URL(url);
            String path = u.getPath() + (u.getQuery() != null ? "?" + u.getQuery() : "");
            String stringToSign = "POST\n" + ACCEPT + "\n" + contentMd5 + "\n" + CONTENT_TYPE + "\n" + date + "\n" + path;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(
                    mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            Request request = new Request.Builder()
                    .url(url)
                    .header("Accept", ACCEPT)
                    .header("Content-MD5", contentMd5)
                    .header("Date", date)
                    .header("Authorization", "acs " + accessKeyId + ":" + signature)
                    .post(RequestBody.create(bodyBytes, MediaType.parse(CONTENT_TYPE)))
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            Log.e(TAG, "sendPost: " + e);
            return null;
        }
    }
}
