/*
 * One entry holding source and target text with their languages, a session id, a TzService, an
 * isLeft flag and an optional audio path; idx defaults to empty.
 */
package com.raltevo.translatordevice.home.data

import common.velmevel.translate.base.TzService

data class AsrDetail(
    var idx: String = "",
    var sessionId: String? = null,
    var sourceLanguage: String? = null,
    var targetLanguage: String? = null,
    var source: String? = null,
    var target: String? = null,
    var tzService: TzService? = null,
    var isLeft: Boolean = false,
    var playAudioPath: String? = null
)
