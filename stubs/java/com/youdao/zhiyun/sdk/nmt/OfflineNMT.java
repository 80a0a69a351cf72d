// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); the translator marks the text with the target language of the direction it was initialised with.
package com.youdao.zhiyun.sdk.nmt;

public final class OfflineNMT {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;

    /** The target language of the loaded direction (e.g. "zh-CN" for "e2c"), null when none is loaded. */
    static String target;

    private OfflineNMT() {
    }

    public static synchronized String translate(String source) throws OfflineNMTError {
        if (target == null) throw new OfflineNMTError(ERROR_MODEL_NOT_AVAILABLE, "offline NMT model not loaded");
        return "[" + target + "] " + source;
    }

    public static synchronized void release() {
        target = null;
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
