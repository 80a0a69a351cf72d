/*
 * Constant holder for the Bluetooth identifiers of the earbuds: the classic SPP UUID, the
 * notification descriptor, and a service, write and notify UUID for each of two device models,
 * plus English invitation texts. @JvmField exposes each UUID as a static field, so Java code reads
 * it directly without a getter.
 */
package com.raltevo.translatordevice.twslibrary.config

import java.util.UUID

object TwsConfig {
    /** Standard Serial Port Profile UUID (RFCOMM). */
    @JvmField
    val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    /** Standard Client Characteristic Configuration descriptor, used to enable notifications. */
    @JvmField
    val descriptor: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    // The vendor GATT UUIDs of the TX06 and Z50S devices are not in the repository; these are the
    // usual serial-over-GATT ones and must be replaced by the devices' real values.
    @JvmField
    val TX06_SERVICE_UUID: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
    @JvmField
    val TX06_WITE_UUID: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
    @JvmField
    val TX06_NOTIFY_UUID: UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")

    @JvmField
    val Z50S_SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField
    val Z50S_WITE_UUID: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
    @JvmField
    val Z50S_NOTIFY_UUID: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")

    /** English invitation texts (translated at run time for other languages). */
    const val source1 = "invites you to a text chat"
    const val source2 = "invites you to a voice call"
    const val source3 = "invites you to a video call"
    const val descrip1 = "Join with one tap and talk across languages with real-time translation."
}
