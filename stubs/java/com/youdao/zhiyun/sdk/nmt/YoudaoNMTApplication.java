// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); without the vendor's engine and models every call reports "model not available".
package com.youdao.zhiyun.sdk.nmt;

import android.content.Context;

public final class YoudaoNMTApplication {
    private YoudaoNMTApplication() {
    }

    /** pair is a direction such as "c2e"; the result goes to the callback. */
    public static void init(Context context, String appKey, String pair, String modelPath, int maxThread, InitCallback callback) {
        callback.onResult(false, new OfflineNMT.OfflineNMTError(OfflineNMT.ERROR_MODEL_NOT_AVAILABLE,
                "offline NMT engine and model not available"));
    }

    public interface InitCallback {
        void onResult(boolean success, OfflineNMT.OfflineNMTError error);
    }
}
