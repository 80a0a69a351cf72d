// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); starts only when the downloaded pack holds the TTS model (yd_offline/tts) and speaks 16 kHz PCM, a short tone per character.
package com.youdao.zhiyun.sdk.tts;

import android.content.Context;

import java.io.File;
import java.util.ArrayDeque;

public final class OfflineTTS {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;
    public static final int ERROR_NOT_STARTED = -2;
    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLES_PER_CHAR = SAMPLE_RATE / 10;
    private static final int CHARS_PER_CHUNK = 10;

    public enum OfflineTTSLanguage {
        None, ZH, EN, JP, KO
    }

    private static OfflineTTSLanguage language = OfflineTTSLanguage.None;
    private static final ArrayDeque<TTSResult> results = new ArrayDeque<>();

    private OfflineTTS() {
    }

    public static void startTTS(Context context, String appKey, String secretKey, OfflineTTSLanguage language,
                                StartCallback callback) {
        if (language == null || language == OfflineTTSLanguage.None) {
            callback.onResult(false, new OfflineTTSError(ERROR_MODEL_NOT_AVAILABLE, "no speech language"));
            return;
        }
        File model = new File(context.getFilesDir(), "yd_offline/tts");
        if (!hasFiles(model)) {
            callback.onResult(false, new OfflineTTSError(ERROR_MODEL_NOT_AVAILABLE, "no TTS model in " + model));
            return;
        }
        synchronized (OfflineTTS.class) {
            OfflineTTS.language = language;
            results.clear();
        }
        callback.onResult(true, null);
    }

    /** Queues text for synthesis; false when the engine refuses it. */
    public static synchronized boolean pushText(String text) {
        if (language == OfflineTTSLanguage.None || text == null || text.isEmpty()) return false;
        // Each code point becomes a 100 ms tone instead of the synthesised speech a real
        // text-to-speech engine returns. A 25-character text gives chunks of 10, 10 and 5 tones
        // (the last one 5 × 1600 samples × 2 = 16000 bytes), and only that last chunk is marked as
        // last.
        int[] chars = text.codePoints().toArray();
        for (int from = 0; from < chars.length; from += CHARS_PER_CHUNK) {
            int to = Math.min(chars.length, from + CHARS_PER_CHUNK);
            byte[] pcm = new byte[(to - from) * SAMPLES_PER_CHAR * 2];
            for (int c = from; c < to; c++) tone(chars[c], pcm, (c - from) * SAMPLES_PER_CHAR * 2);
            results.add(new TTSResult(pcm, to == chars.length));
        }
        return true;
    }

    /** The next chunk of synthesised audio (an empty last chunk when nothing is queued). */
    public static synchronized TTSResult getResult() throws OfflineTTSError {
        if (language == OfflineTTSLanguage.None) throw new OfflineTTSError(ERROR_NOT_STARTED, "offline TTS not started");
        TTSResult next = results.poll();
        return next != null ? next : new TTSResult(new byte[0], true);
    }

    public static synchronized void destory() {
        language = OfflineTTSLanguage.None;
        results.clear();
    }

    /** A 100 ms tone at a pitch that follows the character, at a quarter of full scale, 16-bit little-endian. */
    private static void tone(int ch, byte[] pcm, int offset) {
        double hz = 200 + (ch % 40) * 15;
        for (int i = 0; i < SAMPLES_PER_CHAR; i++) {
            int v = (int) (0.25 * 32767 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
            pcm[offset + 2 * i] = (byte) v;
            pcm[offset + 2 * i + 1] = (byte) (v >> 8);
        }
    }

    private static boolean hasFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return false;
        for (File f : files) if (f.isFile() || hasFiles(f)) return true;
        return false;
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
