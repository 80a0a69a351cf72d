/*
 * Packs ints into little-endian bytes, joins byte arrays, and converts 16-bit little-endian PCM
 * between sample rates and channel counts. Every resampler reads through sample and writes through
 * put, which fix the two-byte, low-byte-first layout. The methods keep no state, so each call
 * depends only on its input. Only whole output samples are produced, and trailing bytes that do
 * not fill an input group are dropped.
 */
package com.raltevo.translatordevice.utils;

import java.util.List;

/**
 * Byte helpers for the translation socket protocol and 16-bit little-endian PCM resampling.
 */
public class SocketUtil {

    /**
     * The int as 4 bytes, low byte first (little-endian).
     */
    public static byte[] intToByteLight(int value) {
        // Each shift brings one byte to the bottom and the mask keeps only that byte, e.g.
        // 0x01020304 gives 04 03 02 01.
        return new byte[]{
                (byte) (value & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 24) & 0xff)};
    }

    /**
     * Concatenates the arrays in order.
     */
    public static byte[] sysCopy(List<byte[]> list) {
        // Nulls in the list are skipped in both passes, so they add nothing, and an empty list
        // yields an empty array.
        int length = 0;
        for (byte[] b : list) {
            if (b != null) length += b.length;
        }
        byte[] all = new byte[length];
        int offset = 0;
        for (byte[] b : list) {
            if (b == null) continue;
            System.arraycopy(b, 0, all, offset, b.length);
            offset += b.length;
        }
        return all;
    }

    private static short sample(byte[] data, int index) {
        // The low byte is masked so it stays unsigned, while the high byte keeps its sign, so
        // bytes 0xFF 0xFF read as -1.
        return (short) ((data[index * 2] & 0xff) | (data[index * 2 + 1] << 8));
    }

    private static void put(byte[] data, int index, int value) {
        data[index * 2] = (byte) (value & 0xff);
        data[index * 2 + 1] = (byte) ((value >> 8) & 0xff);
    }

    /**
     * Doubles the sample rate (e.g. 8 kHz to 16 kHz), interpolating between neighbouring samples.
     */
    public static byte[] resampleMultiply2(byte[] data) {
        if (data == null) return null;
        // An odd trailing byte is ignored. Each input sample becomes two output samples, and the
        // last sample is repeated because it has no next neighbour, e.g. 100, 200 gives 100, 150,
        // 200, 200.
        int n = data.length / 2;
        byte[] out = new byte[n * 4];
        for (int i = 0; i < n; i++) {
            int cur = sample(data, i);
            int next = i + 1 < n ? sample(data, i + 1) : cur;
            put(out, i * 2, cur);
            put(out, i * 2 + 1, (cur + next) / 2);
        }
        return out;
    }

    /**
     * Halves the sample rate (e.g. 32 kHz to 16 kHz) by averaging sample pairs.
     */
    public static byte[] resampleHalf(byte[] data) {
        if (data == null) return null;
        // Four input bytes make one output sample. The average of two shorts always fits a short,
        // and integer division truncates toward zero, e.g. -3 and 0 give -1.
        int n = data.length / 4;
        byte[] out = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            put(out, i, (sample(data, i * 2) + sample(data, i * 2 + 1)) / 2);
        }
        return out;
    }

    /**
     * Divides the sample rate by three (e.g. 48 kHz to 16 kHz) by averaging groups of three samples.
     */
    public static byte[] resampleOneThird(byte[] data) {
        if (data == null) return null;
        // Six input bytes make one output sample, so 14 bytes yield 2 samples and the last 2 bytes
        // are dropped.
        int n = data.length / 6;
        byte[] out = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            put(out, i, (sample(data, i * 3) + sample(data, i * 3 + 1) + sample(data, i * 3 + 2)) / 3);
        }
        return out;
    }

    /**
     * Interleaved stereo to mono, averaging the two channels.
     */
    public static byte[] resampleStereo2Mono(byte[] data) {
        if (data == null) return null;
        int n = data.length / 4;
        byte[] out = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            // Reads left then right from each four-byte frame, which is the same arithmetic as
            // resampleHalf.
            put(out, i, (sample(data, i * 2) + sample(data, i * 2 + 1)) / 2);
        }
        return out;
    }
}
