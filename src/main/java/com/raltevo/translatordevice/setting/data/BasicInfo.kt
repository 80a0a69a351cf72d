/*
 * Plain data holder pairing a numeric type and count with an optional name.
 */
package com.raltevo.translatordevice.setting.data

data class BasicInfo(var type: Int, var count: Int, var name: String? = null)
