/*
 * Carries the isPex flag, which is true when constructed without arguments.
 */
package com.raltevo.translatordevice.home.event

/**
 * 蓝牙连接事件
 */
class BluetoothPexEvent {
    var isPex = true

    constructor(pex: Boolean = true) {
        isPex = pex
    }
}
