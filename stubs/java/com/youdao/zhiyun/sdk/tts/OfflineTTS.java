// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); without the vendor's engine and models every call reports "model not available".
package com.youdao.zhiyun.sdk.tts;

import android.content.Context;

public final class OfflineTTS {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;

    public enum OfflineTTSLanguage {
        None, ZH, EN, JP, KO
    }

    private OfflineTTS() {
    }

    public static void startTTS(Context context, String appKey, String secretKey, OfflineTTSLanguage language,
                                StartCallback callback) {
        callback.onResult(false, new OfflineTTSError(ERROR_MODEL_NOT_AVAILABLE, "offline TTS engine and model not available"));
    }

    /** Queues text for synthesis; false when the engine refuses it. */
    public static boolean pushText(String text) {
        return false;
    }

    /** The next chunk of synthesised audio. */
    public static TTSResult getResult() throws OfflineTTSError {
        throw new OfflineTTSError(ERROR_MODEL_NOT_AVAILABLE, "offline TTS engine and model not available");
    }

    public static void destory() {
    }

    public interface StartCallback {
        void onResult(boolean success, OfflineTTSError error);
    }

    public static class TTSResult {
        private final byte[] bytes;
        private final boolean last;

        public TTSResult(byte[] bytes, boolean last) {
            this.bytes = bytes;
            this.last = last;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public boolean isLast() {
            return last;
        }
    }

    public static class OfflineTTSError extends Exception {
        private final int code;

        public OfflineTTSError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
