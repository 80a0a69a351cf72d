/*
 * Data class wrapping a single mutable isDownload flag.
 */
package com.raltevo.translatordevice.home.data

data class OfflineCheckResp(
    var isDownload: Boolean
) {

}
