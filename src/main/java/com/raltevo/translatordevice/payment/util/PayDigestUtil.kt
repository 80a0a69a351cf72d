/*
 * Builds the signature attached to pay-order parameters, with md5 as the digest.
 */
package com.raltevo.translatordevice.payment.util

import java.security.MessageDigest

/** Signs pay-order parameters: MD5 of the sorted "k=v&...&key=<key>" string, upper-case hex. */
object PayDigestUtil {

    @JvmStatic
    fun getSign(params: Map<String, Any?>, key: String): String {
        // Example: {b=2, a=1, sign=X, c=""} with key K gives "a=1&b=2&key=K"; keys sort in plain
        // string order.
        val text = params.entries
            .filter { it.key != "sign" && it.value != null && it.value.toString().isNotEmpty() }
            .sortedBy { it.key }
            .joinToString("&") { "${it.key}=${it.value}" } + "&key=" + key
        return md5(text).uppercase()
    }

    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // Each byte is masked to 0..255 and written as two hex digits, giving 32 characters.
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xFF) }
    }
}
