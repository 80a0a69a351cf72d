/*
 * Data class pairing a title with an integer type code.
 */
package com.raltevo.translatordevice.home.data

data class SameTypeBean(
    var title:String,
    var type:Int,
)
