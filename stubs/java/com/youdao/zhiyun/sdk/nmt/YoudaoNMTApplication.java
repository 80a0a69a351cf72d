// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); init loads a direction ("e2c" ...) when the model folder holds the downloaded pack.
package com.youdao.zhiyun.sdk.nmt;

import android.content.Context;

import java.io.File;

public final class YoudaoNMTApplication {
    private static final String LETTERS = "cejkr";
    private static final String[] CODES = {"zh-CN", "en", "ja", "ko", "ru"};

    private YoudaoNMTApplication() {
    }

    /** pair is a direction such as "c2e"; the result goes to the callback. */
    public static void init(Context context, String appKey, String pair, String modelPath, int maxThread, InitCallback callback) {
        int to = pair != null && pair.length() == 3 && pair.charAt(1) == '2' && LETTERS.indexOf(pair.charAt(0)) >= 0
                ? LETTERS.indexOf(pair.charAt(2)) : -1;
        if (to < 0) {
            callback.onResult(false, new OfflineNMT.OfflineNMTError(OfflineNMT.ERROR_MODEL_NOT_AVAILABLE, "unknown direction " + pair));
            return;
        }
        if (!hasFiles(modelPath == null ? null : new File(modelPath))) {
            callback.onResult(false, new OfflineNMT.OfflineNMTError(OfflineNMT.ERROR_MODEL_NOT_AVAILABLE, "no NMT model in " + modelPath));
            return;
        }
        synchronized (OfflineNMT.class) {
            OfflineNMT.target = CODES[to];
        }
        callback.onResult(true, null);
    }

    private static boolean hasFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return false;
        for (File f : files) if (f.isFile() || hasFiles(f)) return true;
        return false;
    }

    public interface InitCallback {
        void onResult(boolean success, OfflineNMT.OfflineNMTError error);
    }
}
