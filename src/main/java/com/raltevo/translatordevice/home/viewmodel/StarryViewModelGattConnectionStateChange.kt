/*
 * Disconnects, closes and clears bluetoothGatt, so repeat calls do nothing.
 */
package com.raltevo.translatordevice.home.viewmodel

/**
 * 断开和释放Gatt
 */
fun StarryViewModel.closeBluetoothGatt() {
    bluetoothGatt?.disconnect()
    bluetoothGatt?.close()
    bluetoothGatt = null
}
