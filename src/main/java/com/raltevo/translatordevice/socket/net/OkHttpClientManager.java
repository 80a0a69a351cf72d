/*
 * A lazily created singleton wraps one OkHttpClient with fixed timeouts and two interceptors, and
 * builds JSON, form, multipart, query-string and download requests. Most asynchronous entry points
 * build a Request and pass it to deliverResult, which enqueues it. handleResponse then reads the
 * body and either passes the raw string (when the callback's captured type is String) or parses it
 * with Gson into that type. sendSuccessResultCallback and sendFailedCallback post the outcome to
 * the main thread through one Handler. _postAsynBodyResponse and the download skip this parsing,
 * and the synchronous methods block the calling thread.
 */
package com.raltevo.translatordevice.socket.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared OkHttp client; asynchronous results are parsed with Gson into the callback's type and
 * delivered on the main thread.
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    /**
     * Media type of every JSON body built by jsonBody.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Handler on the main looper; every ResultCallback call is posted through it, so callbacks run
     * on the UI thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private OkHttpClientManager() {
        init();
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calling init again replaces mOkHttpClient; calls already enqueued keep the previous client.
     * Application interceptors run in the order added, HeaderInterceptor before TokenInterceptor.
     */
    public void init() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    // ---- request builders ----

    private static RequestBody jsonBody(Map<String, ?> params) {
        // Request bodies are serialized with fastjson, while responses are parsed with Gson in
        // handleResponse.
        return RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or value are dropped, and values are sent as
                // String.valueOf text, so the number 3 becomes "3".
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody multipartBody(Map<String, ?> params, File file, String fileKey,
                                             ProgressListener progressListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        if (file != null) {
            MediaType type = MediaType.parse("application/octet-stream");
            // With a listener, the file part is wrapped in ProgressMultipartRequestBody so that
            // upload progress is reported; without a file, only the plain fields are sent.
            RequestBody fileBody = progressListener != null
                    ? new ProgressMultipartRequestBody(file, progressListener, type)
                    : RequestBody.create(file, type);
            // fileKey names the form part, and the file's own name is sent as the filename.
            builder.addFormDataPart(fileKey, file.getName(), fileBody);
        }
        return builder.build();
    }

    private static Request post(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    // ---- synchronous ----

    public Response _postBodySyn(String url, Map<String, ?> params) throws IOException {
        // Blocks the calling thread; the returned Response is not closed here, so the caller must
        // read and close it.
        return mOkHttpClient.newCall(post(url, jsonBody(params))).execute();
    }

    public void _UploadPostSyn(String url, Map<String, ?> params, File file, String fileKey,
                               ResultCallback<?> callback) throws IOException {
        Request request = post(url, multipartBody(params, file, fileKey, null));
        Response response = mOkHttpClient.newCall(request).execute();
        // The request ran synchronously, but the callback is still posted to the main thread by
        // handleResponse.
        handleResponse(request, response, callback);
    }

    // ---- asynchronous ----

    public void postBodyAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        // These four JSON-post methods all go through deliverResult, so the ResultCallback's type
        // argument, not the method chosen, decides how the reply is parsed.
        deliverResult(post(url, jsonBody(params)), callback);
    }

    public void _postBodyAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        deliverResult(post(url, jsonBody(params)), callback);
    }

    public void _postBodyAsynObject(String url, Map<String, ?> params, ResultCallback<?> callback) {
        deliverResult(post(url, jsonBody(params)), callback);
    }

    public static void postBodyStringAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        getInstance().deliverResult(post(url, jsonBody(params)), callback);
    }

    public void _postAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        // Same flow as the JSON posts, but the body is form-encoded key=value pairs.
        deliverResult(post(url, formBody(params)), callback);
    }

    public static void getAsyn(String url, Map<String, ?> params, ResultCallback<?> callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Request request = new Request.Builder().url("http://localhost/").build();
            getInstance().sendFailedCallback(request, new IOException("bad url " + url), callback);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // HttpUrl encodes each key and value as it appends them, and null keys or
                    // values are skipped as in formBody.
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        getInstance().deliverResult(new Request.Builder().url(urlBuilder.build()).get().build(), callback);
    }

    public void _UploadPostAsyn(String url, Map<String, ?> params, File file, String fileKey,
                                ResultCallback<?> callback) throws IOException {
        // Delegates with no progress listener, so the file is sent as a plain body.
        _UploadPostAsyn(url, params, file, fileKey, callback, null);
    }

    public void _UploadPostAsyn(String url, Map<String, ?> params, File file, String fileKey,
                                ResultCallback<?> callback, ProgressListener progressListener) throws IOException {
        deliverResult(post(url, multipartBody(params, file, fileKey, progressListener)), callback);
    }

    /**
     * Raw response on the OkHttp thread; the caller reads and closes the body.
     */
    public void _postAsynBodyResponse(String url, Map<String, ?> params, final ResponseCallback callback) {
        // Unlike deliverResult, nothing here is posted to the main thread: both callback methods
        // run on OkHttp's dispatcher thread.
        mOkHttpClient.newCall(post(url, jsonBody(params))).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no callback, the response is closed at once so its connection is released.
                if (callback == null) {
                    response.close();
                    return;
                }
                // A non-2xx reply is closed and reported as an IOException carrying the code, such
                // as "HTTP 404".
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    callback.onError(new IOException("HTTP " + code));
                    return;
                }
                callback.onResponse(response);
            }
        });
    }

    /**
     * Saves into destDir under the last path segment of the url.
     */
    public void _downloadAsyn(String url, String destDir, ResultCallback<?> callback,
                              DownloadListener listener) {
        _downloadAsyn(url, destDir, getFileName(url), callback, listener);
    }

    /**
     * The callback receives the saved file's absolute path; the listener gets percent values
     * (or -1 per chunk when the length is unknown) on the OkHttp thread.
     */
    public void _downloadAsyn(String url, String destDir, String fileName, final ResultCallback<?> callback,
                              final DownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    sendFailedCallback(request, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                File dir = new File(destDir);
                // The mkdirs result is not checked; if the file cannot be opened, FileOutputStream
                // throws inside the try and the error reaches the callback.
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                byte[] buf = new byte[8192];
                // contentLength is -1 when the server sends no length, and progress is then -1 for
                // every chunk.
                long total = body.contentLength();
                long sum = 0;
                // Integer.MIN_VALUE never equals a real percentage, so the first chunk always
                // reports.
                int lastProgress = Integer.MIN_VALUE;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // sum*100 is computed in long. For example, 1000 of 2000 bytes gives 50,
                        // and the listener is called only when the percentage changes.
                        int progress = total > 0 ? (int) (sum * 100 / total) : -1;
                        if (listener != null && (progress != lastProgress || progress == -1)) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    // The path is delivered only after the whole body has been written and
                    // flushed.
                    sendSuccessResultCallback(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                } finally {
                    // Runs on success, on IOException and after a failure callback alike, so the
                    // response is always closed here.
                    response.close();
                }
            }
        });
    }

    private static String getFileName(String url) {
        int separatorIndex = url.lastIndexOf("/");
        // With no '/', the whole url is taken as the name before the query is stripped.
        String name = separatorIndex < 0 ? url : url.substring(separatorIndex + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    // ---- delivery ----

    private void deliverResult(final Request request, final ResultCallback<?> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(request, response, callback);
            }
        });
    }

    private void handleResponse(Request request, Response response, ResultCallback<?> callback) {
        try {
            // A non-2xx reply becomes a failure without its body being read; finally still closes
            // it.
            if (!response.isSuccessful()) {
                sendFailedCallback(request, new IOException("HTTP " + response.code()), callback);
                return;
            }
            ResponseBody body = response.body();
            String string = body == null ? "" : body.string();
            Log.d(TAG, "response " + request.url() + " : " + string);
            // The body is read and logged even without a callback, so the response is fully
            // consumed either way.
            if (callback == null) return;
            // A String type gets the raw text; any other type goes through Gson, and a parse
            // exception is caught below and delivered as a failure.
            if (callback.mType == String.class) {
                sendSuccessResultCallback(string, callback);
            } else {
                Object o = mGson.fromJson(string, callback.mType);
                sendSuccessResultCallback(o, callback);
            }
        } catch (Exception e) {
            sendFailedCallback(request, e, callback);
        } finally {
            response.close();
        }
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
        // The failure is logged even when there is no callback to inform.
        Log.e(TAG, "request failed " + request.url() + " : " + e);
        if (callback == null) return;
        mDelivery.post(() -> callback.onError(request, e));
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final ResultCallback<?> callback) {
        if (callback == null) return;
        // The cast only erases T; the object is what handleResponse produced for callback.mType,
        // or the saved path for downloads.
        mDelivery.post(() -> ((ResultCallback<Object>) callback).onResponse(object));
    }

    /**
     * The response type is taken from the subclass's type argument.
     */
    public static abstract class ResultCallback<T> {
        /**
         * Captured once in the constructor and read by handleResponse to pick between raw text and
         * Gson parsing.
         */
        final Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Walks up plain class parents until it finds a parameterized supertype. For class B
         * extends A, with A extends ResultCallback<User>, the loop moves from A to
         * ResultCallback<User> and returns User. A subclass of raw ResultCallback stops at
         * ResultCallback.class and yields Object.class.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            while (superclass instanceof Class && superclass != ResultCallback.class) {
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
            if (superclass instanceof ParameterizedType) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            return Object.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public interface ResponseCallback {
        void onResponse(Response response);

        void onError(Exception exception);
    }

    public interface ProgressListener {
        void onProgress(long total, long current, boolean done);
    }

    public interface DownloadListener {
        /**
         * progress is 0 to 100, or -1 per chunk when the length is unknown.
         */
        void onProgress(int progress);
    }
}
