/*
 * Data class holding one mutable remark string; equality and hashing depend on that value alone.
 */
package com.raltevo.translatordevice.home.event

data class UpdateNameEvent(var  remark: String)
