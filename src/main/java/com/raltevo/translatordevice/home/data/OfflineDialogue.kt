/*
 * Mutable dialogue entry holding source and target text, a session id, a language pair, a side
 * flag and a play state, each with a default.
 */
package com.raltevo.translatordevice.home.data

data class OfflineDialogue(var id: Int = 0, var source: String? = null, var target: String? = null, var sessionId: String? = null, var fromLan: String? = null, var toLan: String? = null, var isLeft: Boolean = false, var playState: Int = 0)
