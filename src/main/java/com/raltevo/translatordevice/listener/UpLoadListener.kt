/*
 * Single-method callback that reports one success flag through upLoad.
 */
package com.raltevo.translatordevice.listener

interface UpLoadListener {
    fun upLoad(isSuccess: Boolean)
}
