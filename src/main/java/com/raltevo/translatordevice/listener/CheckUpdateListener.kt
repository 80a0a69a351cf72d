/*
 * Single-method callback that receives one boolean through goToUpDate.
 */
package com.raltevo.translatordevice.listener

interface CheckUpdateListener {
    fun goToUpDate(isForceUpdate: Boolean)
}
