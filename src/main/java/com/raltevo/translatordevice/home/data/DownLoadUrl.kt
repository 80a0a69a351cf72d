/*
 * Data class with authorization, date and url strings; length defaults to 0.
 */
package com.raltevo.translatordevice.home.data

data class DownLoadUrl(
    var authorization: String,
    var date: String,
    var url: String,
    var length: Long = 0L
)
