package com.raltevo.translatordevice.data

/**
 * Reply of a device binding call; area is the service region assigned to the device.
 */
class EquipmentData {
    var area: String? = null
    var serialNumber: String? = null
    var secondSerialNumber: String? = null
}
