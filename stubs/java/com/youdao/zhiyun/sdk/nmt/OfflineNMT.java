// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); without the vendor's engine and models every call reports "model not available".
package com.youdao.zhiyun.sdk.nmt;

public final class OfflineNMT {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;

    private OfflineNMT() {
    }

    public static String translate(String source) throws OfflineNMTError {
        throw new OfflineNMTError(ERROR_MODEL_NOT_AVAILABLE, "offline NMT model not available");
    }

    public static void release() {
    }

    public static class OfflineNMTError extends Exception {
        private final int code;

        public OfflineNMTError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
