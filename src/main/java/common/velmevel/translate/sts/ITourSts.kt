/*
 * Streams audio and language-switch messages to a translation backend over an OkHttp WebSocket and
 * reports the outcomes through a single callback. Call initTranslate first: it stores the
 * listener, builds the URL from the payload and opens the socket. Sends are dropped until onOpen
 * sets hasOpen. Text frames are parsed with Gson into WssStsResult, and codes 4007 and 4008 become
 * ErrorResults that halt sending. Closing with 3001 in releaseTranslator makes onClosed emit a
 * STOP state.
 */
package common.velmevel.translate.sts

import android.util.Log

import com.google.gson.Gson
import com.youdao.zhiyun.sdk.asr.OfflineASR
import com.youdao.zhiyun.sdk.nmt.OfflineNMT

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.WssStsResult

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * iTour socket 实现
 *
 */
class ITourSts(private val payload: Payload, val params: BaseRequest) : ITranslate() {

    private var wss: WebSocket? = null

    /**
     * Gates both send methods; only onOpen sets it, while closing, failure and server codes
     * 4007/4008 clear it.
     */
    private var hasOpen = false

    private var listener: ((BaseResult) -> Unit)? = null

    private val gson = Gson()

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        this.listener = listener
        // With no protocol the listener is kept but no socket opens, so every later send is
        // silently skipped.
        payload.protocol ?: return
        val logger = HttpLoggingInterceptor.Logger { message -> Log.v("OkHttpClientManager", "okhttp-log: $message") }
        val loggingInterceptor = HttpLoggingInterceptor(logger)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val wss = StringBuffer(payload.protocol!!).append("://").append(payload.host).append(":")
            .append(payload.port).append("/").append(payload.uri).toString()

        // A ping every 20 seconds keeps an idle stream alive; reads or writes stalling past 20
        // seconds fail the socket through onFailure.
        val okHttpClient = OkHttpClient.Builder()
            .pingInterval(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            // 日志拦截器
            .addInterceptor(loggingInterceptor)
            .build()

        val request = Request.Builder()
            .url(wss)
            .build()
        this.wss = okHttpClient.newWebSocket(request, wssListener)
        Log.e(TAG, "initTranslate: $wss")
    }

    override fun translateType(): TranslateType {
        return TranslateType.STS_BACKEND
    }

    @Throws(OfflineASR.OfflineASRError::class, OfflineNMT.OfflineNMTError::class)
    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        // Audio arriving before the handshake finishes is discarded, not queued.
        if (hasOpen) {
            wss?.send(audio.toByteString())
        }
    }

    override fun translateSwitchLanguageSts(id: String, jsonStr: String) {
        super.translateSwitchLanguageSts(id, jsonStr)
        // Language-switch JSON is sent as a text frame, unlike audio which goes as binary.
        if (hasOpen) {
            wss?.send(jsonStr)
        }
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        try {
            // 3001 is the code onClosed matches to emit the STOP state, so the two values must
            // stay in step.
            wss?.close(3001, "client send close")
            Log.d(TAG, "releaseTranslator_close: $wss")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    private val wssListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            hasOpen = true
            Log.d(TAG, "onOpen: " + webSocket + "  " + response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d(TAG, "onMessage2: " + webSocket + "  " + text)
            // Unparseable text is logged and dropped without calling the listener.
            try {
                val result = gson.fromJson(text, WssStsResult::class.java)
                // 4007 and 4008 mark the session unusable: sending stops and an ErrorResult is
                // reported instead of the parsed result.
                if (result.code == 4007L) {
                    Log.d(TAG, "onMessage2: ${result.id}  ${result.code}")
                    hasOpen = false
                    listener?.invoke(ErrorResult().apply {
                        code = "4007"
                        msg = "balance"
                    })
                } else if (result.code == 4008L) {
                    Log.d(TAG, "onMessage2: ${result.id}  ${result.code}")
                    hasOpen = false
                    listener?.invoke(ErrorResult().apply {
                        code = "4008"
                        msg = "You were kicked"
                    })
                } else {
                    // Results do not carry the language pair, so the payload's languages and the
                    // request's item type are attached before delivery.
                    result.lanFrom = payload.lanFrom
                    result.lanTo = payload.lanTo
                    result.itemType = params.itemType
                    listener?.invoke(result)
                }
                Log.d(TAG, "onMessage2: " + result.id)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Binary frames from the server are only logged.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.d(TAG, "onMessage1: " + webSocket + "  " + bytes)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.e(TAG, "onClosing: $webSocket $code $reason")
            hasOpen = false
            // Only close code 1009 is reported, as the account being used elsewhere, and clears
            // wss; other codes just stop sending.
            if (code == 1009) {
                listener?.invoke(ErrorResult().apply {
                    this.code = "1009"
                    msg = "This account is already in use on another device"
                })
                wss = null
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.e(TAG, "onClosed: $webSocket $code $reason")
            // Only the 3001 close sent by releaseTranslator produces STOP; closes with other codes
            // reach the listener only through onClosing.
            if (code == 3001) {
                listener?.invoke(StateResult().apply {
                    state = TranslateState.STOP
                })
                wss = null
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.e(TAG, "onFailure: $webSocket $t $response")
            hasOpen = false
            // Any transport failure is reported as code "-1" with the throwable's message, which
            // may be null; wss is left set.
            listener?.invoke(ErrorResult().apply {
                this.code = "-1"
                this.msg = t.message
            })

        }
    }
}
