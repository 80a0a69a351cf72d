/*
 * Builds the 44-byte header that goes in front of raw PCM data. The fields can be changed after
 * construction and are read only when getHeader runs. The caller passes the PCM length plus 36 as
 * fileLength.
 */
package com.raltevo.translatordevice.utils;

/**
 * 44-byte RIFF/WAVE header for PCM data; defaults to 16 kHz mono 16-bit.
 */
public class WaveHeader {
    /**
     * RIFF chunk size: file length minus 8.
     */
    public int fileLength;
    public int sampleRate = 16000;
    public short channels = 1;
    public short bitsPerSample = 16;

    public WaveHeader(int fileLength) {
        this.fileLength = fileLength;
    }

    public byte[] getHeader() {
        // The data chunk length is fileLength minus 36. For example, one second at the defaults is
        // 32000 bytes of PCM, so fileLength is 32036, blockAlign is 2 and byteRate is 32000.
        int dataLen = fileLength - 36;
        int blockAlign = channels * bitsPerSample / 8;
        int byteRate = sampleRate * blockAlign;
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, fileLength);
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        // A fmt chunk size of 16 and format code 1 mark uncompressed PCM in the WAV layout.
        writeInt(h, 16, 16);
        writeShort(h, 20, (short) 1);
        writeShort(h, 22, channels);
        writeInt(h, 24, sampleRate);
        writeInt(h, 28, byteRate);
        writeShort(h, 32, (short) blockAlign);
        writeShort(h, 34, bitsPerSample);
        writeString(h, 36, "data");
        writeInt(h, 40, dataLen);
        return h;
    }

    private static void writeString(byte[] b, int off, String s) {
        // Each char is cut to its low byte, so only ASCII tags are written correctly.
        for (int i = 0; i < s.length(); i++) b[off + i] = (byte) s.charAt(i);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void writeShort(byte[] b, int off, short v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
    }
}
