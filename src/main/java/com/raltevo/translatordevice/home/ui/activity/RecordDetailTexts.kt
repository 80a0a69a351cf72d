package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.data.RecordDetail

/** The sentence a comment is written for: the record's source text. */
internal val RecordDetail.title: String?
    get() = source

/** The translation shown for the record. */
internal val RecordDetail.showTranslatedTexts: String?
    get() = target
