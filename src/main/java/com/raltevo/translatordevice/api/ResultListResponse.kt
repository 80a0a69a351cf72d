/*
 * The defaults give code -1, so a reply without a code counts as failed.
 */
package com.raltevo.translatordevice.api

/**
 * Reply whose data is a list and whose code is numeric; 0 means success.
 */
data class ResultListResponse<T>(
    var code: Int = -1,
    var msg: String? = "",
    var id: String? = "",
    var total: String? = "",
    var data: List<T>? = null
) {
    fun ok(): Boolean = code == 0
    /**
     * True only when code is 0 and data is present; an empty list still passes.
     */
    fun okData(): Boolean = ok() && data != null
}
