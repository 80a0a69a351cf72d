/*
 * Streams raw audio bytes to a speech translation server over a WebSocket and turns the server's
 * JSON text frames into ITourStsResult objects for a registered ResultListener. Building the
 * object opens the socket at once through init(). onOpen sets hasOpen, which gates onTranslate and
 * exChangResult so nothing is sent before the handshake completes. Close codes 999 and 1002 post
 * StopCaptureTranslateEvent on EventBus, while other closes and failures send error strings to the
 * listener. onState STOP, CLOSE or RELEASE tears down the socket and drops the listener.
 */
package com.raltevo.translatordevice.home.translate.translates

import android.util.Log

import com.google.gson.Gson
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString
import okio.ByteString.Companion.toByteString

import org.greenrobot.eventbus.EventBus

class ITourStsService(val payload: TranslationPayload) : IStsTranslate {
    //连接对象
    private var wss: WebSocket? = null

    //应答回调
    private var listener: ResultListener<ITourStsResult>? = null

    private var failCount = 0

    //socket是否打开
    private var hasOpen = false

    /**
     * Runs init() during construction, so the connection attempt starts as soon as the service is
     * created.
     */
    init {
        init()
    }

    override fun init() {
        Log.d("翻译过程", "ITourStsService 初始化了 payload==${Gson().toJson(payload)}")
        // With no host, no socket is created: wss stays null and hasOpen stays false, so
        // onTranslate and exChangResult do nothing.
        if (payload.host == null) {
            return
        }
        val stringBuffer = StringBuffer()
        stringBuffer.append(payload.protocol!!)
            .append("://")
            .append(payload.host)
            .append(":")
            .append(payload.port)
            .append("/")
            .append(payload.uri)
        val url = stringBuffer.toString()
        val client = OkHttpClient.Builder().build()
        Log.d("翻译过程", "ITourStsService mWbSocketUrl==$url")

        val request = Request.Builder()
            .url(url)
            .build()

        // newWebSocket connects asynchronously, so the callbacks below run on OkHttp's threads
        // rather than the caller's thread.
        wss = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Set only here; the send methods check it, so data offered before this point is
                // dropped rather than queued.
                hasOpen = true
                Log.d("翻译过程", "ITourStsService onOpen:   $response")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    if (text.isNotEmpty()) {
                        // A text frame whose "code" field is 999 is treated as a
                        // concurrency-limit error and stops capture, but processing still
                        // continues below and the frame is parsed as a result too.
                        if (Regex("\"code\"\\s*:\\s*\"?999\\b").containsMatchIn(text)) {
                            Log.e("翻译过程",
                                "ITourStsService 获取翻译资源出现 超过并发了 -- ${ErrorType.ERR_RESOURCES}")
                            EventBus.getDefault().post(
                                StopCaptureTranslateEvent(
                                    ErrorType.ERR_RESOURCES
                                )
                            )
                        }

                        // Stores the arrival time of the latest server frame under SAVE_ASR,
                        // creating an AsrTimeBean when none is saved. This runs before parsing, so
                        // a frame that then fails to parse still updates the timestamp.
                        var data = MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR,
                            AsrTimeBean::class.java)

                        if (data != null) {
                            data.time = System.currentTimeMillis()
                            data.isInitialData = false
                        } else {
                            data = AsrTimeBean(System.currentTimeMillis(), false)
                        }
                        MMKVUtils.putParcelable(MMKVConstant.SAVE_ASR,
                            data)
                        // Each result is tagged with the payload's current language pair, so
                        // results that arrive after exChangResult carry the new pair.
                        val value = GsonTools().fromJson(text, ITourStsResult::class.java)
                        value.lanFrom = payload.lanFrom
                        value.lanTo = payload.lanTo
                        Log.d(
                            "翻译过程",
                            "ITourStsService onMessage 是partial-->${value.partial == "1"} ;;text: $text"
                        )
                        listener?.onResult(value)
                    }
                } catch (e: Exception) {
                    // A parse or listener exception is logged and only this frame is lost; the
                    // socket stays open.
                    e.printStackTrace()
                    Log.e("翻译过程", "socket连接出错  ---> ${e.message}")

                }
            }

            // Binary frames from the server are only logged and never reach the listener.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Log.d("翻译过程", "ITourStsService onMessage bytes: $bytes")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // 连接即将关闭

                Log.e("翻译过程", "ITourStsService onClosing:  $code $reason")
                Log.e("模型选择", "ITourStsService onClosing: $code $reason")
                // When the server starts a close with 999 or 1002, the same code is echoed back to
                // finish the close handshake. Other codes get no reply here.
                when (code) {
                    999 -> {
                        wss?.close(999, "")
                    }
                    1002 -> {
                        wss?.close(code, "")
                    }
                    else -> {
                        //不需要处理
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // 连接已关闭
                Log.e("翻译过程", "ITourStsService onClosed: $code $reason")
                Log.e("模型选择", "ITourStsService onClosed: $code $reason")

                // Maps the final close code: 999 posts a resource error and 1002 posts ERR_FAIL on
                // EventBus. 3001, the code onState sends, is reported as "3001", and any other
                // code is reported as "1".
                when (code) {
                    999 -> {
                        EventBus.getDefault().post(
                            StopCaptureTranslateEvent(
                                ErrorType.ERR_RESOURCES
                            )
                        )
                    }
                    1002 -> {
                        EventBus.getDefault().post(StopCaptureTranslateEvent(ErrorType.ERR_FAIL))
                    }
                    3001 -> {
                        listener?.onError("3001")
                    }
                    else -> {
                        listener?.onError("1")
                    }
                }
            }

            // On a transport error, the socket is closed with 3002 and the listener receives
            // "3002".
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // 连接发生错误
                wss?.close(3002, "client send onFailure")
                listener?.onError("3002")
            }
        })

    }

    /**
     * Does nothing for this service.
     */
    override fun refreshTokenAsyn(token: String) {
    }

    override fun exChangResult(lanFrom: String, lanTo: String) {
        // When the socket is not open, the language change is ignored and no state is reported.
        if (hasOpen && wss != null) {
            Log.d("翻译过程", "ITourStsService 切换语言;;${lanFrom};;${lanTo}")
            // Language codes are inserted into the JSON text as they are.
            val send = "{\"type\":\"changeLanguageByYouDao\",\"lanFrom\":\"" + lanFrom +
                "\",\"lanTo\":\"" + lanTo + "\"}"

            payload.apply {
                this.lanFrom = lanFrom
                this.lanTo = lanTo
            }

            wss?.send(send)
            // exChangSuccess is reported right after the message is queued, not after the server
            // confirms the change.
            listener?.onState(ResultState.exChangSuccess)
        }
    }

    override fun onTranslate(bytes: ByteArray?, isFinal: Boolean) {
        if (bytes == null) return
        // Each chunk goes out as one binary frame.
        if (hasOpen && wss != null) {
            wss?.send(bytes.toByteString())
        }
    }

    override fun onState(resultState: ResultState?) {
        Log.d("模型选择", "resultState==${resultState?.name}")
        when (resultState) {
            // STOP, CLOSE and RELEASE all cancel and close with 3001, then null both wss and
            // listener. After this, sends are skipped and results go nowhere unless init() runs
            // again. Only RELEASE lets exceptions escape.
            ResultState.STOP -> {
                try {
                    wss?.cancel()
                    wss?.close(3001, "")
                    wss = null
                    listener = null
                    Log.d("模型选择", "close==BBB")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ResultState.CLOSE -> {
                try {
                    wss?.cancel()
                    wss?.close(3001, "")
                    wss = null
                    listener = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ResultState.RELEASE -> {
                wss?.cancel()
                wss?.close(3001, "client send STOP")
                wss = null
                listener = null
            }
            else -> {

            }
        }
    }

    override fun setListener(stsListener: ResultListener<*>?) {
        // A null argument throws because of !!. The listener is accepted only when get() returns
        // an ITourStsResult; otherwise the previous listener is kept. An accepted listener is told
        // START at once.
        if (stsListener!!.get() is ITourStsResult) {
            listener = stsListener as ResultListener<ITourStsResult>
            listener?.onState(ResultState.START)
        }
    }

}
