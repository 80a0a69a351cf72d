/*
 * Converts between 16-bit PCM and G.722 codes: each pair of samples encodes to one byte, and each
 * byte decodes back to a pair. init maps a new handle to a Codec whose Encoder and Decoder each
 * keep a QMF history plus a low and a high Band. Both sides run the same adaptScale and predict
 * steps on the same codes, so the decoder tracks the encoder only when bytes are decoded in the
 * order they were produced. Calls on one handle are serialized on its Codec.
 */
package com.mirevel.baiguotong.twslibrary.util;

import com.sun.jna.NativeLong;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * G.722 (ITU-T, 64 kbit/s, mode 1) codec for the earbud audio: 16 kHz 16-bit little-endian PCM
 * on one side, one G.722 byte per two PCM samples on the other. Each {@link #init()} handle holds
 * its own encoder and decoder state.
 */
public final class G722PcmHelper {

    /**
     * Handles start at 1 and are never reused; getAndIncrement gives concurrent init calls
     * distinct values.
     */
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    /**
     * Synchronized because init and lookups may run on different threads. Codecs are held weakly
     * through the NativeLong that init returned, so once the caller drops that object the entry
     * may vanish and codec() then throws.
     */
    private static final Map<NativeLong, Codec> CODECS = Collections.synchronizedMap(new WeakHashMap<>());

    private G722PcmHelper() {
    }

    /** Creates a codec state (encoder + decoder) and returns its handle. */
    public static NativeLong init() {
        NativeLong handle = new NativeLong(NEXT_HANDLE.getAndIncrement());
        CODECS.put(handle, new Codec());
        return handle;
    }

    /** PCM (16-bit LE, 16 kHz) to G.722; an odd trailing sample is padded with silence. */
    public static byte[] convertPCMToG722(NativeLong handle, byte[] pcm) {
        // An odd byte count drops the last byte, since samples is length / 2. Example: 7 bytes
        // give 3 samples and 2 output bytes, the second pairing sample 2 with a silent 0.
        Codec codec = codec(handle);
        int samples = pcm.length / 2;
        byte[] out = new byte[(samples + 1) / 2];
        // Encoding advances shared state byte by byte, so calls on one handle take turns on its
        // codec.
        synchronized (codec) {
            for (int n = 0; n < out.length; n++) {
                int s1 = sample(pcm, 2 * n);
                int s2 = 2 * n + 1 < samples ? sample(pcm, 2 * n + 1) : 0;
                out[n] = (byte) codec.encoder.encode(s1, s2);
            }
        }
        return out;
    }

    /** G.722 to PCM (16-bit LE, 16 kHz): four bytes of PCM per input byte. */
    public static byte[] convertG722ToPCM(NativeLong handle, byte[] g722) {
        Codec codec = codec(handle);
        // Example: 3 code bytes give 12 PCM bytes, that is, 6 samples written low byte first.
        byte[] out = new byte[g722.length * 4];
        int[] pair = new int[2];
        synchronized (codec) {
            for (int n = 0; n < g722.length; n++) {
                // Masking keeps codes 128 to 255 positive; for example, byte -1 becomes 255
                // instead of being sign-extended.
                codec.decoder.decode(g722[n] & 0xFF, pair);
                out[4 * n] = (byte) pair[0];
                out[4 * n + 1] = (byte) (pair[0] >> 8);
                out[4 * n + 2] = (byte) pair[1];
                out[4 * n + 3] = (byte) (pair[1] >> 8);
            }
        }
        return out;
    }

    private static Codec codec(NativeLong handle) {
        // A null handle and a handle with no codec give the same IllegalStateException.
        Codec codec = handle == null ? null : CODECS.get(handle);
        if (codec == null) throw new IllegalStateException("G722PcmHelper: unknown handle, call init() first");
        return codec;
    }

    private static int sample(byte[] pcm, int index) {
        // index counts samples, not bytes. The low byte is masked and the high byte keeps its
        // sign; for example, 0x00,0x80 gives -32768 and 0xFF,0xFF gives -1.
        return (short) ((pcm[2 * index] & 0xFF) | (pcm[2 * index + 1] << 8));
    }

    // ---- ITU-T G.722 tables ----

    /** Even-indexed taps of the 24-tap QMF (the filter is symmetric). */
    private static final int[] QMF = {3, -11, 12, 32, -210, 951, 3876, -805, 362, -156, 53, -11};
    /** Lower sub-band quantizer decision levels. */
    private static final int[] Q6 = {0, 35, 72, 110, 150, 190, 233, 276, 323, 370, 422, 473, 530, 587, 650, 714,
            786, 858, 940, 1023, 1121, 1219, 1339, 1458, 1612, 1765, 1980, 2195, 2557, 2919, 0, 0};
    /** 6-bit codes of the lower sub-band for negative and positive differences. */
    private static final int[] ILN = {0, 63, 62, 31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16,
            15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 0};
    private static final int[] ILP = {0, 61, 60, 59, 58, 57, 56, 55, 54, 53, 52, 51, 50, 49, 48, 47, 46, 45, 44,
            43, 42, 41, 40, 39, 38, 37, 36, 35, 34, 33, 32, 0};
    /** 4-bit inverse quantizer (used for the predictor) and its log scale-factor multipliers. */
    private static final int[] QM4 = {0, -20456, -12896, -8968, -6288, -4240, -2584, -1200, 20456, 12896, 8968,
            6288, 4240, 2584, 1200, 0};
    /**
     * Maps the 4-bit code ril (0 to 15) to a WL index (0 to 7).
     */
    private static final int[] RL42 = {0, 7, 6, 5, 4, 3, 2, 1, 7, 6, 5, 4, 3, 2, 1, 0};
    private static final int[] WL = {-60, -30, 58, 172, 334, 538, 1198, 3042};
    /** 6-bit inverse quantizer (decoder output, 64 kbit/s). */
    private static final int[] QM6 = {-136, -136, -136, -136, -24808, -21904, -19008, -16704, -14984, -13512,
            -12280, -11192, -10232, -9360, -8576, -7856, -7192, -6576, -6000, -5456, -4944, -4464, -4008, -3576,
            -3168, -2776, -2400, -2032, -1688, -1360, -1040, -728, 24808, 21904, 19008, 16704, 14984, 13512, 12280,
            11192, 10232, 9360, 8576, 7856, 7192, 6576, 6000, 5456, 4944, 4464, 4008, 3576, 3168, 2776, 2400,
            2032, 1688, 1360, 1040, 728, 432, 136, -432, -136};
    /** Higher sub-band: 2-bit codes, inverse quantizer and log scale-factor multipliers. */
    private static final int[] IHN = {0, 1, 0};
    /**
     * IHN and IHP are read with mih 1 or 2; QM2 and RH2 are read with the 2-bit code iHigh.
     */
    private static final int[] IHP = {0, 3, 2};
    private static final int[] QM2 = {-7408, -1616, 7408, 1616};
    private static final int[] RH2 = {2, 1, 2, 1};
    private static final int[] WH = {0, -214, 798};
    /** 2048 * 2^(i/32): scale-factor antilog table. */
    private static final int[] ILB = {2048, 2093, 2139, 2186, 2233, 2282, 2332, 2383, 2435, 2489, 2543, 2599,
            2656, 2714, 2774, 2834, 2896, 2960, 3025, 3091, 3158, 3228, 3298, 3371, 3444, 3520, 3597, 3676, 3756,
            3838, 3922, 4008};

    /**
     * Clamps to the 16-bit signed range; for example, 40000 gives 32767.
     */
    private static int sat(int v) {
        return v > 32767 ? 32767 : Math.max(v, -32768);
    }

    /** Adaptive predictor and scale factor of one sub-band. */
    private static final class Band {
        /**
         * s is the full prediction, sp its pole part and sz its zero part. r and p hold past
         * reconstructed and partial values, a and ap the current and next pole coefficients, d, b
         * and bp the differences and zero coefficients, sg their signs, nb the log scale factor
         * and det the step size.
         */
        int s, sp, sz;
        final int[] r = new int[3];
        final int[] a = new int[3];
        final int[] ap = new int[3];
        final int[] p = new int[3];
        final int[] d = new int[7];
        final int[] b = new int[7];
        final int[] bp = new int[7];
        final int[] sg = new int[7];
        int nb;
        int det;

        /**
         * Encoder and decoder build their bands with the same starting det, 32 for the low band
         * and 8 for the high band, so both sides start in step.
         */
        Band(int det) {
            this.det = det;
        }

        /** LOGSCL/LOGSCH + SCALEL/SCALEH: updates the log scale factor and the step size. */
        void adaptScale(int multiplier, int nbMax, int shiftBase) {
            // nb leaks by 127/128, then the multiplier is added and the result is clamped to
            // 0..nbMax. Example: nb 1000 with multiplier 58 gives 992 + 58 = 1050.
            int nbNew = ((nb * 127) >> 7) + multiplier;
            nb = Math.max(0, Math.min(nbMax, nbNew));
            // Bits 6 to 10 pick the ILB entry, and the higher bits lower the shift. With nb 1050
            // and shiftBase 8, idx is 16, ILB[16] is 2896, v is 11 and det becomes 44; a negative
            // shift becomes a left shift.
            int idx = (nb >> 6) & 31;
            int shift = shiftBase - (nb >> 11);
            int v = shift < 0 ? ILB[idx] << -shift : ILB[idx] >> shift;
            det = v << 2;
        }

        /** Block 4: reconstruction, pole/zero coefficient update and the next prediction. */
        void predict(int dq) {
            d[0] = dq;
            r[0] = sat(s + dq);
            p[0] = sat(sz + dq);

            // UPPOL2
            for (int i = 0; i < 3; i++) sg[i] = p[i] >> 15;
            // sg is 0 for non-negative and -1 for negative saturated values. The second pole
            // coefficient moves by 128 toward sign agreement and is kept within ±12288.
            int wd1 = sat(a[1] << 2);
            int wd2 = sg[0] == sg[1] ? -wd1 : wd1;
            if (wd2 > 32767) wd2 = 32767;
            int wd3 = (sg[0] == sg[2] ? 128 : -128) + (wd2 >> 7) + ((a[2] * 32512) >> 15);
            ap[2] = Math.max(-12288, Math.min(12288, wd3));

            // UPPOL1
            wd1 = sg[0] == sg[1] ? 192 : -192;
            // The first pole coefficient leaks by 32640/32768, moves by 192, and is limited to
            // ±(15360 - ap[2]), so it depends on the ap[2] just computed.
            wd2 = (a[1] * 32640) >> 15;
            ap[1] = sat(wd1 + wd2);
            wd3 = sat(15360 - ap[2]);
            if (ap[1] > wd3) ap[1] = wd3;
            else if (ap[1] < -wd3) ap[1] = -wd3;

            // UPZERO
            wd1 = dq == 0 ? 0 : 128;
            // sg[0] is overwritten with the sign of dq only after both pole updates have used the
            // sign of p[0]. When dq is 0, the zero coefficients only leak.
            sg[0] = dq >> 15;
            for (int i = 1; i < 7; i++) {
                sg[i] = d[i] >> 15;
                wd2 = sg[i] == sg[0] ? wd1 : -wd1;
                wd3 = (b[i] * 32640) >> 15;
                bp[i] = sat(wd2 + wd3);
            }

            // DELAYA
            for (int i = 6; i > 0; i--) {
                // Shifts from the oldest slot down so no value is overwritten before it is copied,
                // and commits the new coefficients before the filters use them.
                d[i] = d[i - 1];
                b[i] = bp[i];
            }
            for (int i = 2; i > 0; i--) {
                r[i] = r[i - 1];
                p[i] = p[i - 1];
                a[i] = ap[i];
            }

            // FILTEP
            wd1 = (a[1] * sat(r[1] + r[1])) >> 15;
            // Each past value is doubled and weighted, with >> 15 treating coefficients as
            // fractions of 32768.
            wd2 = (a[2] * sat(r[2] + r[2])) >> 15;
            sp = sat(wd1 + wd2);

            // FILTEZ
            int acc = 0;
            // The six terms are summed unclamped and saturated once at the end.
            for (int i = 6; i > 0; i--) {
                acc += (b[i] * sat(d[i] + d[i])) >> 15;
            }
            sz = sat(acc);

            // PREDIC
            s = sat(sp + sz);
        }
    }

    private static final class Encoder {
        /**
         * Last 24 input samples, oldest first; each call shifts out two and appends the new pair.
         */
        private final int[] x = new int[24];
        private final Band low = new Band(32);
        private final Band high = new Band(8);

        int encode(int s1, int s2) {
            // Transmit QMF: split two 16 kHz samples into one low and one high sub-band sample.
            System.arraycopy(x, 2, x, 0, 22);
            x[22] = s1;
            x[23] = s2;
            // Even positions use the taps in order and odd positions use them reversed, covering
            // all 24 taps of the symmetric filter.
            int sumOdd = 0, sumEven = 0;
            for (int i = 0; i < 12; i++) {
                sumOdd += x[2 * i] * QMF[i];
                sumEven += x[2 * i + 1] * QMF[11 - i];
            }
            int xLow = (sumEven + sumOdd) >> 14;
            int xHigh = (sumEven - sumOdd) >> 14;

            // Lower sub-band: 6-bit ADPCM.
            int el = sat(xLow - low.s);
            // Negative errors map to -(el + 1), so -1 gives 0 and -5 gives 4.
            int wd = el >= 0 ? el : -(el + 1);
            int i;
            // Stops at the first level above wd, scaled by det; otherwise i stays 30. With det
            // 4096 the levels equal Q6, so wd 100 stops at i 3 (level 110).
            for (i = 1; i < 30; i++) {
                if (wd < ((Q6[i] * low.det) >> 12)) break;
            }
            int iLow = el < 0 ? ILN[i] : ILP[i];
            // Only the top four bits drive the predictor and scale factor, which lets the decoder
            // repeat these steps exactly.
            int ril = iLow >> 2;
            int dLow = (low.det * QM4[ril]) >> 15;
            // Scale adapts before prediction; decode uses the same order and limits, and changing
            // one side alone breaks the match.
            low.adaptScale(WL[RL42[ril]], 18432, 8);
            low.predict(dLow);

            // Higher sub-band: 2-bit ADPCM.
            int eh = sat(xHigh - high.s);
            wd = eh >= 0 ? eh : -(eh + 1);
            // Two magnitudes: 2 when wd reaches (564 × det) >> 12, else 1.
            int mih = wd >= ((564 * high.det) >> 12) ? 2 : 1;
            int iHigh = eh < 0 ? IHN[mih] : IHP[mih];
            int dHigh = (high.det * QM2[iHigh]) >> 15;
            high.adaptScale(WH[RH2[iHigh]], 22528, 10);
            high.predict(dHigh);

            // iHigh takes the top two bits; for example, iHigh 3 and iLow 59 give 251.
            return (iHigh << 6) | iLow;
        }
    }

    private static final class Decoder {
        private final int[] x = new int[24];
        private final Band low = new Band(32);
        private final Band high = new Band(8);

        void decode(int code, int[] out) {
            int iLow = code & 0x3F;
            int iHigh = (code >> 6) & 0x03;

            // Lower sub-band: output from the 6-bit inverse quantizer, predictor from the 4-bit one.
            int rLow = low.s + ((low.det * QM6[iLow]) >> 15);
            rLow = Math.max(-16384, Math.min(16383, rLow));
            int ril = iLow >> 2;
            int dLow = (low.det * QM4[ril]) >> 15;
            low.adaptScale(WL[RL42[ril]], 18432, 8);
            low.predict(dLow);

            // Higher sub-band.
            int dHigh = (high.det * QM2[iHigh]) >> 15;
            int rHigh = dHigh + high.s;
            rHigh = Math.max(-16384, Math.min(16383, rHigh));
            high.adaptScale(WH[RH2[iHigh]], 22528, 10);
            high.predict(dHigh);

            // Receive QMF: rebuild two 16 kHz samples.
            System.arraycopy(x, 2, x, 0, 22);
            // The sum and difference of the band outputs feed the filter that rebuilds the sample
            // pair.
            x[22] = rLow + rHigh;
            x[23] = rLow - rHigh;
            int xOut1 = 0, xOut2 = 0;
            for (int i = 0; i < 12; i++) {
                xOut2 += x[2 * i] * QMF[i];
                xOut1 += x[2 * i + 1] * QMF[11 - i];
            }
            // Scaled by >> 11 and saturated; out[0] is written first in the PCM stream.
            out[0] = sat(xOut1 >> 11);
            out[1] = sat(xOut2 >> 11);
        }
    }

    /**
     * Separate encoder and decoder histories, so encoding on a handle does not disturb its
     * decoding.
     */
    private static final class Codec {
        final Encoder encoder = new Encoder();
        final Decoder decoder = new Decoder();
    }
}
