/*
 * Generic reply wrapper with Gson-mapped fields defaulting to empty strings or null; success means
 * code equals the string "0".
 */
package com.raltevo.translatordevice.api

import com.google.gson.annotations.SerializedName

data class ResponseResult<T>(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("msg")
    var msg: String? = "",
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("total")
    var total: String? = "",
    @SerializedName("data")
    var data: T? = null
) {

    fun ok(): Boolean {
        return code == "0"
    }

    /**
     * Also requires data, so a "0" code with no payload returns false.
     */
    fun okData(): Boolean {
        return code == "0" && data != null
    }
}
