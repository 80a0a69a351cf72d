/*
 * Holds a target string, its LanguageData, and a capture type defaulting to "31".
 */
package com.raltevo.translatordevice.home.data

import com.raltevo.translatordevice.data.LanguageData

class SegmentedBean(
    var target: String,
    var toLanData: LanguageData,
    var captureType:String="31"
)
