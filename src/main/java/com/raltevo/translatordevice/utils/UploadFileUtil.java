/*
 * Uploads local files to gateway endpoints as multipart POSTs through OkHttpClientManager, with
 * the file in the part "file", and reports the resulting URL through UploadCallback. Each upload
 * except the log upload tags its request with an id taken from the current millisecond time. The
 * reply is passed to the callback only when its id matches that tag. The two uploadFile overloads
 * share a 30 MiB cap and differ in progress reporting and in how an empty type is handled.
 * uploadAvatar reports null on every failure, while uploadLogFile deletes the local log after a
 * successful upload.
 */
package com.raltevo.translatordevice.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 上传文件 共有逻辑函数
 */

public class UploadFileUtil {

    private static final String TAG = "UploadFileUtil";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static UploadFileUtil mInstance;

    private UploadFileUtil() {
    }

    public static UploadFileUtil getInstance() {
        if (mInstance == null) {
            synchronized (UploadFileUtil.class) {
                if (mInstance == null) {
                    mInstance = new UploadFileUtil();
                }
            }
        }
        return mInstance;
    }

    //上传结果回调，返回网络地址，失败时为 null
    public interface UploadCallback {
        void onUploadUrlBack(String url);//网络 地址
    }

    //上传文件接口:有ID，带进度监听
    public void uploadFile(String fileType, File file, final UploadCallback callback, OkHttpClientManager.ProgressListener progressListener) {
        // A null, missing or empty file, or one over the size cap, makes this return without
        // calling callback, so a caller waiting for a URL gets no answer.
        if (file != null) {
            if (file.exists() && file.length() != 0) {
                //最大容量 30M
                if (file.length() > 1024 * 1024 * 30) {
                    // The cap is 1024*1024*30 = 31,457,280 bytes. A file of exactly that size is
                    // uploaded; one byte more returns here.
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The server echoes this id, and onResponse compares it before handing over the
                // URL.
                final String id = String.valueOf(System.currentTimeMillis());
                map.put("userId", UserUtils.getUid());
                map.put("id", id);
                // fileType is sent as given, even if empty; the other overload substitutes
                // "unknown".
                map.put("type", fileType);
                Log.i(TAG, "uploadFile:size =  " + file.length() + " --name=" + file.getName());
                Log.d("发送视频-->", "uploadFile:size =  " + file.length() + " --name=" + file.getName());

                try {
                    OkHttpClientManager.getInstance()._UploadPostAsyn(Config.getGateWay()
                            + "gateway/uploadFile", map, file, "file"
                            , new OkHttpClientManager.ResultCallback<BaseData<String>>() {

                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.i(TAG, "onError: " + e);
                                    Log.d("选择文件返回", "上传失败 e==" + e.getMessage());
                                    Log.d("发送视频-->", "上传失败 e==" + e.getMessage());
                                    if (callback != null) {
                                        callback.onUploadUrlBack(null);
                                    }
                                }

                                @Override
                                public void onResponse(BaseData<String> response) {
                                    Log.i(TAG, "onResponse: " + response);
                                    Log.d("选择文件返回", "上传成功 e==" + response);
                                    Log.d("发送视频-->", "onResponse: " + response);
                                    // Replies that are not ok or carry another id end without a
                                    // callback. Only onError and the IOException path report null.
                                    if (response != null && response.ok()) {
                                        //返回正确后，根据 id 判断是否自己的回调结果
                                        if (callback != null && response.id.equals(id)) {
                                            callback.onUploadUrlBack(response.data);//文件地址
                                        }

                                    }
                                }
                            }, progressListener);
                } catch (IOException e) {
                    Log.i(TAG, "IOException: " + e);
                    if (callback != null) {
                        callback.onUploadUrlBack(null);
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    //上传文件接口:有ID
    public void uploadFile(String fileType, File file, final UploadCallback callback) {
        // Uses the same null, empty and 30 MiB checks as the progress overload, which also return
        // silently.
        if (file != null) {
            if (file.exists() && file.length() != 0) {
                //最大容量 30M
                if (file.length() > 1024 * 1024 * 30) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                final String id = String.valueOf(System.currentTimeMillis());
                map.put("userId", UserUtils.getUid());
                map.put("id", id);
                // For example, a null or "" type is sent as "unknown".
                if (TextUtils.isEmpty(fileType)) {
                    map.put("type", "unknown");
                }else {
                    map.put("type", fileType);
                }


                try {
                    OkHttpClientManager.getInstance()._UploadPostAsyn(Config.getGateWay()
                            + "gateway/uploadFile", map, file, "file"
                            , new OkHttpClientManager.ResultCallback<BaseData<String>>() {

                                @Override
                                public void onError(Request request, Exception e) {
                                    // Errors are not logged here, only reported as null.
                                    if (callback != null) {
                                        callback.onUploadUrlBack(null);
                                    }
                                }

                                @Override
                                public void onResponse(BaseData<String> response) {
                                    Log.i("发送图片消息","onResponse response : "+ response);
                                    if (response != null && response.ok()) {
                                        //返回正确后，根据 id 判断是否自己的回调结果
                                        if (callback != null && response.id.equals(id)) {
                                            callback.onUploadUrlBack(response.data);//文件地址
                                        }

                                    }
                                }
                            });
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onUploadUrlBack(null);
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    //上传自己的头像接口
    public void uploadAvatar(File file, final UploadCallback callback) {
        // Unlike uploadFile, an unusable file is reported as null right away, and no size cap is
        // applied.
        if (file == null || !file.exists() || file.length() == 0) {
            if (callback != null) {
                callback.onUploadUrlBack(null);
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        final String id = String.valueOf(System.currentTimeMillis());
        // No type field is sent; the avatar endpoint takes only the user id and request id.
        map.put("userId", UserUtils.getUid());
        map.put("id", id);
        Log.i(TAG, "uploadFile:size =  " + file.length() + " --name=" + file.getName());

        try {
            OkHttpClientManager.getInstance()._UploadPostAsyn(Config.getGateWay()
                    + "gateway/uploadAvatar", map, file, "file"
                    , new OkHttpClientManager.ResultCallback<BaseData<String>>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            if (callback != null) {
                                callback.onUploadUrlBack(null);
                            }
                        }

                        @Override
                        public void onResponse(BaseData<String> response) {
                            // Every failed or mismatched reply reaches the else branch and reports
                            // null, so the callback always hears back from this handler.
                            if (response != null && response.ok() && response.id.equals(id)) {
                                //返回正确后，根据 id 判断是否自己的回调结果
                                if (callback != null) {
                                    callback.onUploadUrlBack(response.data);//图片地址
                                }
                            } else if (callback != null) {
                                callback.onUploadUrlBack(null);
                            }
                        }
                    });
        } catch (IOException e) {
            if (callback != null) {
                callback.onUploadUrlBack(null);
            }
            e.printStackTrace();
        }
    }

    /**
     * logId is sent as the request id, but the reply is not matched against it. callback is called
     * only when the request cannot be queued; success and server errors never reach it.
     */
    public void uploadLogFile(String logId, final File file, final UploadCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", logId);
        map.put("appVersion",AppUtil.getVerName(ITourBudsApplication.getInstance()));
        map.put("device", "Android");
        map.put("model", Build.BRAND + "/" + Build.MODEL);
        map.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's primary ABI.
        map.put("cpuArch", Build.SUPPORTED_ABIS[0]);
        // The user id is read through UserUtils.getCurrent() here, unlike the other uploads, which
        // call UserUtils.getUid().
        map.put("userId",UserUtils.getCurrent().getUid());
        map.put("logLevel", "D");//D代表Debug,I代表Info,E代表Error

        // The metadata map is built before this check; a null or missing file returns without
        // calling callback.
        if (file == null || !file.exists()) return;
        try {
            // An empty log file is deleted instead of uploaded.
            if (file.length() == 0){
                file.delete();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.i(TAG, "uploadLogFile: 上传日志"+logId);

            OkHttpClientManager.getInstance()._UploadPostAsyn(Config.getGateWay()
                    + "statistic/uploadAppLog", map, file, "file", new OkHttpClientManager.ResultCallback<BaseData<String>>() {
                // Failures are ignored and the file stays on disk.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(BaseData<String> response) {
                    // The local log is deleted only after the server confirms an ok reply.
                    if (response == null || !response.ok()) return;
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            if (callback != null) {
                callback.onUploadUrlBack(null);
            }
            e.printStackTrace();
        }
    }
}
