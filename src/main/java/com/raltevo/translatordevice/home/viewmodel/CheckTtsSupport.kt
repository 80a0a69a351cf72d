/*
 * Decides whether a language code has text-to-speech and posts the answer to isSupportTts, or
 * passes the code to getLanList without posting anything. An empty languageDataList or a non-null
 * code without a hyphen goes to getLanList, and "zh-CN" is answered true at once.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.LanBean

internal fun CaptureTranslateViewModel.checkTtsSupport(sRCode: String?) {
    if (sRCode == "zh-CN") {
        isSupportTts.postValue(true)
        return
    }
    if (languageDataList.isNotEmpty()) {
        if (sRCode == null || sRCode.contains("-")) {
            if (sRCode != null) {
                val strings = sRCode.split("-")
                if (strings.isNotEmpty()) {
                    if (languageDataList.isEmpty()) {
                        getLanList(sRCode)
                        return
                    } else {
                        // Entries are checked in list order and the first match wins; the test is
                        // a case-insensitive substring, so "en-US" matches an entry coded "en" and
                        // posts that entry's tts flag.
                        for (i in languageDataList.indices) {
                            val languageData: LanBean = languageDataList.get(i)
                            if (!languageData.code.isNullOrEmpty()) {
                                if (sRCode.contains(languageData.code!!, true)) {
                                    isSupportTts.postValue(languageData.tts)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        } else {
            getLanList(sRCode)
            return
        }
    } else {
        getLanList(sRCode)
        return
    }
    // Reached when no entry matches or sRCode is null with a non-empty list.
    isSupportTts.postValue(false)
}
