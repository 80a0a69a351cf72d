// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); init readies the stand-in recogniser (OfflineASR) for the language asked.
package com.youdao.zhiyun.sdk.asr;

import android.content.Context;

public final class YoudaoASRApplication {
    private YoudaoASRApplication() {
    }

    public static void init(Context context, String appKey, OfflineASR.Lang lang, String baseDir, int threadNum,
                            int hclgMaxSize, InitCallback callback) {
        if (lang == null) {
            callback.onResult(false, new OfflineASR.OfflineASRError(OfflineASR.ERROR_MODEL_NOT_AVAILABLE, "no recognition language"));
            return;
        }
        synchronized (OfflineASR.class) {
            OfflineASR.lang = lang;
        }
        callback.onResult(true, null);
    }

    public interface InitCallback {
        void onResult(boolean success, OfflineASR.OfflineASRError error);
    }
}
