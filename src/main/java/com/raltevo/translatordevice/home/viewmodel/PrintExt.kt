/*
 * Quick debug logging; every call uses the tag "print".
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

/**
 * Logs the string at debug level.
 */
internal fun String.print() {
    Log.d("print", this)
}
