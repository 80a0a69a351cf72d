/*
 * Disconnects and closes the activity's GATT connection, then clears the reference.
 */
package com.raltevo.translatordevice.videocall.ui.activity

private fun MeetingTranslateActivity.disconnectGatt() {
    bluetoothGatt?.disconnect()
    bluetoothGatt?.close()
    bluetoothGatt = null
}
