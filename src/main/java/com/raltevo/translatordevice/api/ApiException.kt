/*
 * Maps any Throwable from a request into an ApiException with a negative string code and a
 * message. The exception can also turn itself into a ResponseResult for callers that expect one.
 */
package com.raltevo.translatordevice.api

import com.google.gson.JsonParseException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A failed request turned into a code and message; codes are negative so they never clash with
 * server codes.
 */
class ApiException(val errCode: String, val errMsg: String, cause: Throwable? = null) :
    Exception(errMsg, cause) {

    /**
     * Only code and msg are filled, and the other ResponseResult fields keep their defaults.
     */
    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code = errCode, msg = errMsg)

    companion object {
        const val UNKNOWN = "-1"
        const val NETWORK_ERROR = "-2"
        const val PARSE_ERROR = "-3"
        const val HTTP_ERROR = "-4"
        const val TIMEOUT = "-5"

        // Branch order matters. SocketTimeoutException, ConnectException, UnknownHostException and
        // JsonEncodingException are all IOExceptions, so they must come before the plain
        // IOException branch; a timeout therefore yields code -5, not -2. An ApiException passes
        // through as it is, so wrapping twice never nests.
        @JvmStatic
        fun build(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is HttpException -> ApiException(HTTP_ERROR, "HTTP ${e.code()} ${e.message()}", e)
            is SocketTimeoutException -> ApiException(TIMEOUT, e.message ?: "timeout", e)
            is UnknownHostException, is ConnectException ->
                ApiException(NETWORK_ERROR, e.message ?: "network error", e)
            is JsonDataException, is JsonEncodingException, is JsonParseException,
            is com.alibaba.fastjson.JSONException ->
                ApiException(PARSE_ERROR, e.message ?: "parse error", e)
            is IOException -> ApiException(NETWORK_ERROR, e.message ?: "network error", e)
            else -> ApiException(UNKNOWN, e.message ?: e.toString(), e)
        }
    }
}
