/*
 * Parcelable pair of two strings, both defaulting to empty, compared by value.
 */
package com.raltevo.translatordevice.home.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfflineLanData(var code: String = "", var name: String = "") : Parcelable
