/*
 * Reads bytes from a connected Bluetooth socket on the IO dispatcher and passes each chunk to
 * processReceiveData as its own copied array. Getting the streams happens once. If that throws,
 * the streams and the socket are closed and the read loop never runs. A read failure posts -1 to
 * _connectState and ends the loop.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.bluetooth.BluetoothSocket
import android.util.Log
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StarryViewModel.manageMyConnectedSocket(mmSocket: BluetoothSocket) {
    withContext(Dispatchers.IO) {
        var mmInputStream: InputStream? = null

        var mmOutputStream: OutputStream? = null
        var mmIsRunning = false
        try {
            mmInputStream = mmSocket.inputStream
            mmOutputStream = mmSocket.outputStream
            mmIsRunning = true
        } catch (e: Exception) {
            e.printStackTrace()
            mmIsRunning = false
            mmInputStream?.close()
            mmOutputStream?.flush()
            mmOutputStream?.close()
            mmInputStream = null
            mmOutputStream = null
            mmSocket.close()
        }
        // Every read reuses this 4096-byte buffer, so one chunk holds at most 4096 bytes.
        val buffer = ByteArray(4 * 1024) //初始化缓存，开始接收来自设备的数据
        var bytes: Int? = 0
        while (mmIsRunning) {
            try {
                bytes = if (mmSocket.isConnected) {
                    mmInputStream?.read(buffer)
                } else {
                    0
                }
                // A count of zero or less skips to the next pass without calling
                // processReceiveData, and a disconnected socket gives 0.
                if (bytes!! <= 0) {
                    continue
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "manageMyConnectedSocket: " + e.message)
                _connectState.postValue(-1)
                break
            }
            // Copies only the bytes read, for example 10 bytes into a 10-byte array, so later
            // reads into buffer cannot change data already handed on.
            val data = ByteArray(bytes!!)
            System.arraycopy(buffer, 0, data, 0, bytes)
            processReceiveData(data)
        }
    }
}
