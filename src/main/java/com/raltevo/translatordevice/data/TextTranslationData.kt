package com.raltevo.translatordevice.data

class TextTranslationData {
    var result: String? = null
}
