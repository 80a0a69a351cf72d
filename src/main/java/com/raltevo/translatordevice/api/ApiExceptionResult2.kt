package com.raltevo.translatordevice.api

/**
 * ApiException counterpart for list replies (ResultListResponse, whose code is an Int).
 */
class ApiExceptionResult2<T> private constructor(private val exception: ApiException) {

    fun toResponse(): ResultListResponse<T> =
        ResultListResponse(code = exception.errCode.toInt(), msg = exception.errMsg)

    companion object {
        @JvmStatic
        fun <T> build(e: Throwable): ApiExceptionResult2<T> = ApiExceptionResult2(ApiException.build(e))
    }
}
