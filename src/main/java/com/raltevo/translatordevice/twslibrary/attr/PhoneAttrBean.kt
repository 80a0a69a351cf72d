/*
 * Decodes a phone attribute in which tag 0x01 carries the number as UTF-8 text and tag 0x07
 * selects the audio sample rate. sampleRate lives in the companion object, so every instance
 * shares one value and other code can read it without a decoded bean.
 */
package com.raltevo.translatordevice.twslibrary.attr

import android.util.Log

class PhoneAttrBean : AttrBean() {
    private var number: String? = null;


    override fun decode(payload: ByteArray?) {
        if (payload == null) {
            return
        }
        parsePayload(payload).forEach {
            when (it.first.toByte()) {
                0x01.toByte() -> {
                    number = String(it.second as ByteArray, Charsets.UTF_8);
                    Log.e(TAG, "phone number: $number");
                }
                0x07.toByte() -> {
                    val data = (it.second as ByteArray)[0];
                    // Only the first byte counts: 0x01 gives 8000, and any other value gives
                    // 16000.
                    sampleRate = if (data == 0x01.toByte()) 8000 else 16000
                }
            }
        }
    }

    override fun encode(): ByteArray? {
        return null;
    }

    override fun toString(): String {
        return "phone number is $number and sampleRate is $sampleRate";
    }

    companion object {
        /**
         * Stays at 16000 until a 0x07 record is decoded.
         */
        var sampleRate = 16000L;
    }
}
