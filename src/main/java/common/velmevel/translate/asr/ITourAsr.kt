/*
 * Streams audio to a speech recognition server over an OkHttp WebSocket and turns each text frame
 * it gets back into a result for a single listener callback. initTranslate must run first: it
 * stores the listener, builds the socket URL from the payload and opens the connection. Frames are
 * sent only after onOpen has set hasOpen, and failure, closing or the kick codes clear that flag
 * again. releaseTranslator closes the socket with code 3001, which onClosed answers with a STOP
 * state.
 */
package common.velmevel.translate.asr

import android.util.Log
import com.google.gson.Gson
import com.youdao.zhiyun.sdk.asr.OfflineASR
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.WssAsrResult
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

class ITourAsr(
    private val payload: Payload,
    val params: BaseRequest
) : ITranslate() {

    /**
     * This is set only in onOpen. While it is false, audio and language frames are dropped without
     * any error.
     */
    private var hasOpen: Boolean = false
    private var listener: ((BaseResult) -> Unit)? = null
    private var wss: WebSocket? = null

    private var gson: Gson = Gson()
    /**
     * OkHttp calls these methods on its own connection thread, so the listener runs on that thread
     * too.
     */
    private var wssListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            hasOpen = true
            Log.d(TAG, "onOpen: $webSocket  $response")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d(TAG, "onMessage1: $webSocket  $text")
            try {
                val result = gson.fromJson(text, WssAsrResult::class.java)
                // Codes 4007 and 4008 become ErrorResult values and stop further sends, but the
                // socket itself is not closed here.
                if (result.code == 4007L) {
                    Log.d(TAG, "onMessage2: ${result.id}  ${result.code}")
                    hasOpen = false
                    val result = ErrorResult()
                    result.code = "4007"
                    result.msg = "balance"
                    listener?.invoke(result)
                } else if(result.code == 4008L){
                    Log.d(TAG, "onMessage2: ${result.id}  ${result.code}")
                    hasOpen = false
                    val result = ErrorResult()
                    result.code = "4008"
                    result.msg = "You were kicked"
                    listener?.invoke(result)
                }else {
                    // Any other frame is passed on with the payload's language pair stamped on it.
                    result.lanFrom = payload.lanFrom
                    result.lanTo = payload.lanTo
                    listener?.invoke(result)
                }
                Log.d(TAG, "onMessage2: ${result.id}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.d(TAG, "onMessage3: $webSocket  $bytes")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.e(TAG, "onClosing: $webSocket $code $reason")
            hasOpen = false
            // Only close code 1009 is reported to the listener; other closing codes just clear
            // hasOpen.
            if (code == 1009) {
                val result = ErrorResult()
                result.code = "1009"
                result.msg = "This account is already in use on another device"
                listener?.invoke(result)
                wss = null
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.e(TAG, "onClosed: $webSocket $code $reason")
            // Any other close code is only logged and is not passed on.
            if (code == 3001) {
                val result = StateResult()
                result.state = TranslateState.STOP
                listener?.invoke(result)
                wss = null
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            // Failure is reported as code -1 with the throwable's message, which may be null.
            hasOpen = false
            Log.e(TAG, "onFailure: $webSocket $t $response")
            val result = ErrorResult()
            result.code = "-1"
            result.msg = t.message
            listener?.invoke(result)
        }

    }

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        this.listener = listener
        // With no protocol, the method returns after storing the listener, so wss stays null and
        // every later send is skipped.
        val protocol = payload.protocol ?: return
        val url = StringBuffer(protocol).append("://").append(payload.host)
            .append(":").append(payload.port).append("/").append(payload.uri).toString()
        // Pings every 20 seconds let OkHttp detect a dead connection, which it then reports
        // through onFailure.
        wss = OkHttpClient.Builder(
        ).pingInterval(
            20, TimeUnit.SECONDS
        ).readTimeout(
            20, TimeUnit.SECONDS
        ).writeTimeout(
            20, TimeUnit.SECONDS
        ).build(
        ).newWebSocket(
            Request.Builder().url(url).build(), wssListener
        )
        Log.e(TAG, "initTranslate: $url")
    }

    override fun translateType(): TranslateType {
        return TranslateType.ASR_BACKEND
    }

    @Throws(OfflineASR.OfflineASRError::class)
    override fun translateAsr(id: String, audio: ByteArray) {
        super.translateAsr(id, audio)
        if (hasOpen) {
            // Audio goes out as one binary frame per call, while translateSwitchLanguageAsr sends
            // its JSON as a text frame.
            wss?.send(audio.toByteString())
        }
    }

    override fun translateSwitchLanguageAsr(id: String, jsonStr: String) {
        super.translateSwitchLanguageAsr(id, jsonStr)
        if (hasOpen) {
            wss?.send(jsonStr)
        }
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        try {
            // 3001 is the client close code; onClosed reports STOP for it
            wss?.close(3001, "client send close")
            Log.d(TAG, "releaseTranslator_asr_close: $wss")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
