package com.raltevo.translatordevice.data

class TextTranslationData {
    var result: String? = null
    /** The text this result translates; set by requestTextTranslation, not part of the reply. */
    var source: String? = null
}
