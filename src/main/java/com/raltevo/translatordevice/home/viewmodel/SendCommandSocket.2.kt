package com.raltevo.translatordevice.home.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothSocket
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Permission lint is suppressed here, so the caller must already hold the Bluetooth connect
 * permission.
 */
@SuppressLint("MissingPermission")
fun StarryViewModel.sendCommandSocket(mmSocket: BluetoothSocket) {
    viewModelScope.launch {
        var isSent = false
        var socketResult: Any? = null
        // The socket work runs off the main thread
        withContext(Dispatchers.IO) {
            // Kotlin passes the current values false and null; reassignment inside the callee
            // never reaches these locals.
            sendCommandSocketBlock(socketResult,mmSocket,isSent,this@sendCommandSocket)
        }
    }
}
