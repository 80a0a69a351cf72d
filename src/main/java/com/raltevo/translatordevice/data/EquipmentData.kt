package com.raltevo.translatordevice.data

class EquipmentData {
    var uid: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var deviceType: String? = null
}
