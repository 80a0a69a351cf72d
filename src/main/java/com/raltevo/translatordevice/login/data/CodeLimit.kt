/*
 * A mutable record whose times and date start at zero until assigned.
 */
package com.raltevo.translatordevice.login.data

/**
 * How many verification codes were requested for a phone number on a given day.
 */
class CodeLimit {
    var uid: String? = null
    var times: Int = 0
    var date: Long = 0
}
