/*
 * Plain mutable holder for a received audio chunk and its format parameters.
 */
package com.raltevo.translatordevice.voip.data;

public class ReceiveData {
    public int length;//音频长度
    public byte[] audio;//音频数据
    public int channels;
    public int sampling;
    public int type;
    public int bitsPerSample;
}
