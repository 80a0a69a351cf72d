// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); without the vendor's engine and models every call reports "model not available".
package com.youdao.zhiyun.sdk.asr;

import android.content.Context;

public final class YoudaoASRApplication {
    private YoudaoASRApplication() {
    }

    public static void init(Context context, String appKey, OfflineASR.Lang lang, String baseDir, int threadNum,
                            int hclgMaxSize, InitCallback callback) {
        callback.onResult(false, new OfflineASR.OfflineASRError(OfflineASR.ERROR_MODEL_NOT_AVAILABLE,
                "offline ASR engine and model not available"));
    }

    public interface InitCallback {
        void onResult(boolean success, OfflineASR.OfflineASRError error);
    }
}
