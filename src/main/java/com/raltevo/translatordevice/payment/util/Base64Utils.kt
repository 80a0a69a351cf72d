/*
 * Thin wrapper over Android's Base64 that turns null or empty input into empty output instead of
 * passing it on.
 */
package com.raltevo.translatordevice.payment.util

import android.util.Base64

object Base64Utils {
    /** Base64 without line breaks; null or empty input gives "". */
    @JvmStatic
    fun encode(data: ByteArray?): String {
        if (data == null || data.isEmpty()) return ""
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decode(data: String?): ByteArray {
        // DEFAULT decoding accepts the unwrapped text that encode produces.
        if (data.isNullOrEmpty()) return ByteArray(0)
        return Base64.decode(data, Base64.DEFAULT)
    }
}
