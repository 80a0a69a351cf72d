/*
 * A plain mutable holder kept in a ViewModel, so the values survive configuration changes. Its
 * string fields start empty, and the language ids and codes start null.
 */
package com.raltevo.translatordevice.home.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The session fields of a two-earphone conversation that go with a quota time refresh.
 */
class AutoDialogueAudioViewModel : ViewModel() {
    var translatorType: String = ""
    var recordId: String = ""
    var fromLanId: Long? = null
    var toLanId: Long? = null
    var targetToLangType: String? = null
    var serviceType: String = ""
    var fromLancode: String? = null
    var toLancode: String? = null
}
