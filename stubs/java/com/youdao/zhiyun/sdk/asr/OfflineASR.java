// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); without the vendor's engine and models every call reports "model not available".
package com.youdao.zhiyun.sdk.asr;

public final class OfflineASR {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;

    public enum Lang {
        ZH, EN, JA, KO, RU
    }

    private OfflineASR() {
    }

    public static void startAsr() throws OfflineASRError {
        throw notAvailable();
    }

    public static void insertData(byte[] data) throws OfflineASRError {
        throw notAvailable();
    }

    public static void endAsr() throws OfflineASRError {
        throw notAvailable();
    }

    /** Recognised text, "finished#in progress". */
    public static String getString() throws OfflineASRError {
        throw notAvailable();
    }

    public static void release() {
    }

    private static OfflineASRError notAvailable() {
        return new OfflineASRError(ERROR_MODEL_NOT_AVAILABLE, "offline ASR model not available");
    }

    public static class OfflineASRError extends Exception {
        private final int code;

        public OfflineASRError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
