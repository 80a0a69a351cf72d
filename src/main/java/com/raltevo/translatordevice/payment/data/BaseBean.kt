/*
 * All three fields are nullable, so code and content need checking.
 */
package com.raltevo.translatordevice.payment.data

/**
 * Reply of the currency list call, which has its own envelope.
 */
class BaseBean<T> {
    var code: String? = null
    var msg: String? = null
    var content: T? = null
}
