/*
 * Writes queued commands to a Bluetooth socket's output stream. sendCommandSocket launches
 * sendCommandSocketBlock in viewModelScope on Dispatchers.IO. That function takes SendCommandBean
 * items from commandChannel one at a time, turns each into bytes with
 * CommandProvider.selectCommand and writes them in the order they arrive. The loop ends when the
 * channel is closed for receive or a write throws.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothSocket
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.mirevel.baiguotong.twslibrary.util.CommandProvider
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun StarryViewModel.sendCommandSocketBlock(mmSocket: BluetoothSocket) {
    var mmOutputStream: OutputStream? = null
    var mmIsRunning = false
    try {
        mmOutputStream = mmSocket.outputStream
        mmIsRunning = true
    } catch (e: Exception) {
        e.printStackTrace()
        mmIsRunning = false
        mmOutputStream?.flush()
        mmOutputStream?.close()
        mmOutputStream = null
        mmSocket.close()
    }

    // If getting the output stream threw, mmIsRunning stays false and the socket is already
    // closed, so no command is read.
    while (mmIsRunning && !commandChannel.isClosedForReceive) {
        // On a lost connection the current channel is cancelled and replaced with a new Channel,
        // which drops any queued commands.
        if (!mmSocket.isConnected) {
            commandChannel.cancel()
            commandChannel = Channel()
        }
        // Suspends until a command is sent into the channel.
        val sendCommandBean: SendCommandBean = commandChannel.receive()
        val command = CommandProvider.selectCommand(sendCommandBean)
        try {
            Log.d(TAG, sendCommandBean.commandId.toString())
            // For commandId 0x6047 the first four bytes are dropped and the rest goes to
            // sendVoiceMicPartData, for example bytes 4 to 9 of a 10-byte command.
            if (sendCommandBean.commandId == 0x6047) {
                sendVoiceMicPartData(
                    command.sliceArray(4..command.lastIndex),
                    mmOutputStream!!
                )
            } else {
                Log.d(TAG, command.toString())
                mmOutputStream?.write(command)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any write failure returns and ends the sending loop. The stream and the socket are
            // not closed on this path.
            return
        }
    }
}

@SuppressLint("MissingPermission")
fun StarryViewModel.sendCommandSocket(mmSocket: BluetoothSocket) {
    viewModelScope.launch {
        // The socket work runs off the main thread
        withContext(Dispatchers.IO) {
            sendCommandSocketBlock(mmSocket)
        }
    }
}
