/*
 * Runs the client-token call on the IO dispatcher inside the caller's scope and suspends until it
 * finishes. Each response is logged as JSON. Codes 4007, 1214 and 1215 pass silently, and other
 * failing codes are shown on the main thread by showClientTokenError. If the call throws, the
 * result of ApiException.build(e).toResponse() is returned instead.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.toRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun ChatGptViewModel.requestClientToken(
    scope: CoroutineScope,
    params: HashMap<String, Any>,
) =
    scope.async(Dispatchers.IO) {
        try {
            Api.get().getClientToken(params.toRequestBody()).apply {
                Log.i("onResponse", "--onResponse: " + Gson().toJson(this))
                try {
                    // An empty code or 401 cancels the request's own scope
                    if (code.isEmpty() || code.toInt() == 401) {
                        // Cancels this async job, so the awaiting caller ends in cancellation and
                        // never gets the response.
                        this@async.cancel()
                    } else if (code != "4007" && code != "1214" && code != "1215") {//这三个属于正常返回码
                        if (!ok()) {
                            withContext(Dispatchers.Main) {
                                showClientTokenError(this@apply)
                            }
                            try {
                                Log.d("错误码处理--->", "" + code + msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A non-numeric code such as "E1" makes toInt throw; the error is only printed
                    // and the response is still returned.
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            ApiException.build(e).toResponse()
        }
    }.await()
