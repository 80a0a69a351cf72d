/*
 * Keeps two flags set by start-up calls, and each call logs the new value. initUM records the
 * pre-init choice, and umAppStart records whether a context was given.
 */
package com.raltevo.translatordevice.api

import android.content.Context
import android.util.Log

/**
 * Analytics start-up hook. No analytics SDK is bundled, so only the start state is kept and logged.
 */
object UmManager {
    private const val TAG = "UmManager"

    var preInitialized = false
        private set
    var started = false
        private set

    fun initUM(preInit: Boolean) {
        preInitialized = preInit
        Log.d(TAG, "initUM preInit=$preInit")
    }

    fun umAppStart(context: Context?) {
        started = context != null
        Log.d(TAG, "umAppStart started=$started")
    }
}
