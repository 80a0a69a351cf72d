/*
 * Reuses ApiException.build to classify a failure, then reports it as a ResultListResponse with
 * the code converted to an Int.
 */
package com.raltevo.translatordevice.api

/**
 * ApiException counterpart for list replies (ResultListResponse, whose code is an Int).
 */
class ApiExceptionListResult<T> private constructor(private val exception: ApiException) {

    fun toResponse(): ResultListResponse<T> =
        ResultListResponse(code = exception.errCode.toInt(), msg = exception.errMsg)

    companion object {
        @JvmStatic
        fun <T> build(e: Throwable): ApiExceptionListResult<T> = ApiExceptionListResult(ApiException.build(e))
    }
}
