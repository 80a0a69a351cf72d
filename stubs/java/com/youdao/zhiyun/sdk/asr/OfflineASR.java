// Stand-in for the Youdao offline SDK (com.youdao.zhiyun.sdk): not served by the registry (see README); the recogniser describes the 16 kHz PCM it is given (one sentence a second: its length and level), as the online engine stand-in does.
package com.youdao.zhiyun.sdk.asr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Locale;

public final class OfflineASR {
    public static final int ERROR_MODEL_NOT_AVAILABLE = -1;
    public static final int ERROR_NOT_STARTED = -2;
    private static final int BYTES_PER_SECOND = 32000;

    public enum Lang {
        ZH, EN, JA, KO, RU
    }

    static Lang lang;
    private static boolean started;
    private static int sentences;
    private static final ByteArrayOutputStream sentence = new ByteArrayOutputStream();
    private static final ArrayDeque<String> finished = new ArrayDeque<>();
    private static String lastPartial = "";

    private OfflineASR() {
    }

    public static synchronized void startAsr() throws OfflineASRError {
        if (lang == null) throw new OfflineASRError(ERROR_MODEL_NOT_AVAILABLE, "offline ASR not initialised");
        started = true;
        sentences = 0;
        sentence.reset();
        finished.clear();
        lastPartial = "";
    }

    public static synchronized void insertData(byte[] data) throws OfflineASRError {
        if (!started) throw new OfflineASRError(ERROR_NOT_STARTED, "offline ASR not started");
        int off = 0;
        while (off < data.length) {
            int n = Math.min(BYTES_PER_SECOND - sentence.size(), data.length - off);
            sentence.write(data, off, n);
            off += n;
            if (sentence.size() >= BYTES_PER_SECOND) endSentence();
        }
    }

    public static synchronized void endAsr() throws OfflineASRError {
        if (!started) throw new OfflineASRError(ERROR_NOT_STARTED, "offline ASR not started");
        if (sentence.size() > 0) endSentence();
        started = false;
    }

    /** Recognised text, "finished#in progress": the next finished sentence, if any, and the sentence being heard; "" when nothing changed. */
    public static synchronized String getString() throws OfflineASRError {
        if (lang == null) throw new OfflineASRError(ERROR_MODEL_NOT_AVAILABLE, "offline ASR not initialised");
        String partial = sentence.size() > 0 ? describe(sentences + 1, sentence.toByteArray()) : "";
        String done = finished.poll();
        if (done == null && partial.equals(lastPartial)) return "";
        lastPartial = partial;
        return done == null ? partial : done + "#" + partial;
    }

    public static synchronized void release() {
        started = false;
        lang = null;
        sentence.reset();
        finished.clear();
    }

    private static void endSentence() {
        finished.add(describe(++sentences, sentence.toByteArray()));
        sentence.reset();
    }

    private static String describe(int n, byte[] pcm) {
        return String.format(Locale.ROOT, "sentence %d: %d ms of audio, level %s", n, pcm.length * 1000L / BYTES_PER_SECOND, level(pcm));
    }

    /** RMS level of 16-bit little-endian samples, in dBFS, or "silent". */
    private static String level(byte[] pcm) {
        int samples = pcm.length / 2;
        double sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int v = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) v * v;
        }
        double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        if (rms < 1) return "silent";
        return String.format(Locale.ROOT, "%.0f dBFS", 20 * Math.log10(rms / 32768.0));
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
