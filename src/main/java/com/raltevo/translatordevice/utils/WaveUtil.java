/*
 * Turns headerless 16-bit PCM audio files into WAV files. copyWaveFile measures the input, asks
 * WaveHeader for a 44-byte header built from the RIFF size, writes that header, and then streams
 * the audio bytes after it. getWaveFileHeader separately builds a canonical 44-byte RIFF/WAVE PCM
 * header from explicit format values and the total file length, with every multi-byte field
 * written little-endian.
 */
package com.raltevo.translatordevice.utils;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaveUtil {

    /**
     * Chunk size for the read/write copy loop; it limits how much audio is held in memory at once.
     */
    private static final int bufferSizeInBytes = 1024;

    /**
     * I/O failures are printed and swallowed, so the method returns normally whether or not the
     * output was written.
     */
    public static void copyWaveFile(String inFilename, String outFilename, int sampleRate){
        Log.i("WaveUtil"," send copyWaveFile: " + sampleRate);
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = sampleRate;
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = bitsPerSample * longSampleRate * channels / 8;
        FileInputStream in;
        FileOutputStream out;

        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            totalAudioLen = in.getChannel().size();
            System.out.println("size="+totalAudioLen);
            // The RIFF size field counts everything after its own first 8 bytes: the audio plus 36
            // header bytes. For example, 32000 bytes of PCM give 32036.
            totalDataLen = totalAudioLen + 44 - 8;

            WaveHeader waveHeader = new WaveHeader((int) totalDataLen);

            // The header goes first so the audio data starts at byte offset 44.
            out.write(waveHeader.getHeader(), 0, 44);  //写入头
            int n = in.read(data);
            // read returns -1 at end of file and may fill less than the buffer, so only the n
            // bytes actually read are written.
            while (n != -1){
                out.write(data, 0, n);   //边读边写
                n = in.read(data);
            }
            in.close();
            System.out.println("out = "+out.getChannel().size());
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * dataLen is the full file length including the 44-byte header. The RIFF size is dataLen - 8
     * and the data size is dataLen - 44; for example, dataLen 32044 gives 32036 and 32000.
     */
    public static byte[] getWaveFileHeader(int rate, int channels, int BitsPerSample,
                                           int byteRate, long dataLen) {
        byte[] header = new byte[44];
        /*WAVE文件参数*/
        long totalDataLen = dataLen - 8;
        long audioLen = totalDataLen - 36;
        long sampleRate = rate;
        int bitsPerSample = BitsPerSample;
        header[0] = 'R'; // RIFF/WAVE header
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';

        // Each 4-byte field is stored least significant byte first by shifting and masking one
        // byte at a time.
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);

        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        /*---------------new 4byte-------------*/
        header[12] = 'f'; // fmt chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        header[16] = 16; // 4 bytes: size of fmt chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        // Format code 1 marks uncompressed PCM.
        header[20] = 1; // format = 1
        header[21] = 0;

        // The channel count is written as one byte with a zero high byte, so only values up to 255
        // fit.
        header[22] = (byte) channels;
        header[23] = 0;

        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);
        // byteRate is taken as given, not derived here; 16000 Hz mono 16-bit would need 16000 * 1
        // * 16 / 8 = 32000.
        long newbyteRate = byteRate;
        header[28] = (byte) (newbyteRate & 0xff);
        header[29] = (byte) ((newbyteRate >> 8) & 0xff);
        header[30] = (byte) ((newbyteRate >> 16) & 0xff);
        header[31] = (byte) ((newbyteRate >> 24) & 0xff);

        // Bytes per sample frame: 16 bits * 1 channel / 8 = 2.
        header[32] = (byte) (bitsPerSample * channels / 8); // block align
        header[33] = 0;

        header[34] = (byte) bitsPerSample; // bits per sample
        header[35] = 0;

        /*---------------new 8byte-------------*/
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        // The data chunk size is the audio length alone, excluding all 44 header bytes.
        header[40] = (byte) (audioLen & 0xff);
        header[41] = (byte) ((audioLen >> 8) & 0xff);
        header[42] = (byte) ((audioLen >> 16) & 0xff);
        header[43] = (byte) ((audioLen >> 24) & 0xff);

        return header;
    }

}
