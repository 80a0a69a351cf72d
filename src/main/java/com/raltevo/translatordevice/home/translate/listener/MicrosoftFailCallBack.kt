/*
 * Declares one callback, failSumCount, which takes no arguments and returns nothing.
 */
package com.raltevo.translatordevice.home.translate.listener

interface MicrosoftFailCallBack {
    fun failSumCount()
}
