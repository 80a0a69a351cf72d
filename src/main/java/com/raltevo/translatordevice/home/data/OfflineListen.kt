/*
 * Same fields as OfflineDialogue plus an isPartial flag, which also counts in the generated
 * equality.
 */
package com.raltevo.translatordevice.home.data

data class OfflineListen(var id: Int = 0, var source: String? = null, var target: String? = null, var sessionId: String? = null, var fromLan: String? = null, var toLan: String? = null, var isLeft: Boolean = false,var isPartial: Boolean = false, var playState: Int = 0)
