package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.voip.data.CallMessage;

/**
 * Holds the opening sentence (prologue) of the current VoIP call: its text on both sides and its
 * synthesized audio, filled in step by step by the translators.
 */
public class PrologueUtils {
    private static volatile PrologueUtils mInstance;
    private CallMessage msg;

    private PrologueUtils() {
    }

    public static PrologueUtils getInstance() {
        if (mInstance == null) {
            synchronized (PrologueUtils.class) {
                if (mInstance == null) {
                    mInstance = new PrologueUtils();
                }
            }
        }
        return mInstance;
    }

    public synchronized void savePrologue(CallMessage msg) {
        this.msg = msg;
    }

    /**
     * The prologue of the current call, or null when none has been set up.
     */
    public synchronized CallMessage getMsg() {
        return msg;
    }
}
