/*
 * Single-method callback that takes an Int type and returns nothing.
 */
package com.raltevo.translatordevice.home.listener

interface SuspendBillingListener {
    fun  suspendBilling(type:Int)
}
