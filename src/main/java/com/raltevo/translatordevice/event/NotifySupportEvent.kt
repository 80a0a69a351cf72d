/*
 * Pairs a SupportData value with an optional type string that defaults to null.
 */
package com.raltevo.translatordevice.event

import com.raltevo.translatordevice.data.SupportData

class NotifySupportEvent(var data: SupportData, var type: String? = null) {
}
