/*
 * Mutable holder of a free-time flag and service time, defaulting to false and 0.
 */
package com.raltevo.translatordevice.payment.data

class QuotaData {
    var freeTime: Boolean = false
    var serviceTime: Long = 0L
}
