/*
 * Plain, non-parcelable holder of keyed plan text; every field defaults to null.
 */
package com.raltevo.translatordevice.payment.data

data class PlanDetail(
    val mainKey: String? = null,
    val subKey: String? = null,
    val value: String? = null,
    val description: String? = null
)
