/*
 * Streams raw audio over an OkHttp WebSocket and passes the server's JSON text messages, parsed as
 * ITourStsResult, to the listener. The constructor opens the socket from the payload's protocol,
 * host, port and uri, but audio is sent only after onOpen has set hasOpen. Each non-empty text
 * message also saves the current time to MMKV under SAVE_ASR. A close with code 1002 reconnects a
 * limited number of times before an error is reported, and other close codes map to error strings.
 * CLOSE and STOP states tear the socket down and detach the listener, so later callbacks report
 * nothing.
 */
package com.raltevo.translatordevice.home.translate.translates

import android.media.AudioFormat
import android.util.Log

import com.google.gson.Gson
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate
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

class ITourAsrService(val payload: TranslationPayload) : IAsrTranslate {

    /**
     * Replaced by each reconnect and set to null on teardown or before a retry.
     */
    private var wss: WebSocket? = null
    /**
     * Assigned only in onOpen, and gates both audio sending and language switching.
     */
    private var hasOpen: Boolean = false
    private var listener: ResultListener<ITourStsResult>? = null
    /**
     * Counts reconnects after 1002 closes and goes back to 0 once the error is finally reported.
     */
    private var failCount = 0

    init {
        initAsr(null)
    }

    override fun setListener(stsListener: ResultListener<*>?) {
        // Only a listener whose get() value is an ITourStsResult is kept, and it gets START right
        // away.
        if (stsListener!!.get() is ITourStsResult) {
            listener = stsListener as? ResultListener<ITourStsResult>
            listener?.onState(ResultState.START)
        }
    }

    override fun exChangResult(lanFrom: String?, lanTo: String?) {
        // The switch goes out as a JSON text frame on the open socket. The payload then keeps the
        // new source language, and its target is set to an empty string.
        if (hasOpen && wss !== null) {
            val toString = "{\"type\":\"changeLanguageByYouDao\",\"lanFrom\":\"$lanFrom\",\"lanTo\":\"$lanTo\"}";
            Log.d("翻译过程", "ITourStsService 切换语言;;$lanFrom;;$lanTo")
            payload.lanFrom = lanFrom
            payload.lanTo = ""
            wss?.send(toString)
        }
    }

    override fun initAsr(format: AudioFormat?) {
        Log.d("翻译过程", "ITourAsrService 初始化了 payload==${Gson().toJson(payload)}")
        // Without a host no socket is created, so wss stays null and every audio send is logged
        // and skipped.
        if (payload.host == null) {
            return
        }
        val url = StringBuffer(payload.protocol!!)
            .append("://")
            .append(payload.host)
            .append(":")
            .append(payload.port)
            .append("/")
            .append(payload.uri)
        // A new client is built on every call, so each reconnect uses its own client.
        val client = OkHttpClient.Builder().build()
        val mWbSocketUrl = url.toString()
        Log.d("翻译过程", "ITourAsrService mWbSocketUrl==$mWbSocketUrl")
        wss = client.newWebSocket(
            Request.Builder().url(mWbSocketUrl).build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    hasOpen = true;
                    Log.d("翻译过程", "ITourAsrService onOpen:   " + response.code)
                }

                // message
                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.d("翻译过程", "ITourAsrService onMessage text: $text")
                    try {
                        if (text.isNotEmpty()) {
                            // Any stored AsrTimeBean gets the current time and isInitialData set
                            // to false; otherwise a new one is created, and either way it is
                            // written back.
                            var parcelable = MMKVUtils.getParcelable(
                                MMKVConstant.SAVE_ASR,
                                AsrTimeBean::class.java
                            )
                            if (parcelable != null) {
                                parcelable.apply {
                                    this.time = System.currentTimeMillis()
                                    this.isInitialData = false
                                }
                            } else {
                                parcelable = AsrTimeBean(System.currentTimeMillis(), false)
                            }
                            MMKVUtils.putParcelable(MMKVConstant.SAVE_ASR, parcelable)

                            val result: ITourStsResult =
                                GsonTools().fromJson<ITourStsResult>(
                                    text,
                                    ITourStsResult::class.java
                                )
                            // Messages with an empty source are parsed and timestamped but not
                            // passed on.
                            if (result.source.isNotEmpty()) {
                                Log.d("TranslateAPI", "result==" + result.id)
                                listener?.onResult(result)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    Log.d("翻译过程", "ITourAsrService onMessage bytes: $bytes")
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Log.e("翻译过程", "ITourAsrService onClosing:  $code $reason")
                    // Answering a server 1002 close with the same code lets onClosed run the retry
                    // branch below.
                    if (code == 1002) {
                        wss?.close(code, "")
                    }
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Log.e("翻译过程", "ITourAsrService onClosed: $code $reason")


                    // 3001 goes to the listener as "3001", 999 is ignored, 1002 retries, and any
                    // other code is reported as "1".
                    when (code) {
                        3001 -> {
                            listener?.onError("3001")
                        }

                        999 -> {
                        }

                        1002 -> {
                            // failCount goes 0→1→2→3→4 across four reconnects. On the fifth 1002
                            // close it is 4 > 3, so "1" is reported and the counter resets.
                            if (failCount > 3) {
                                failCount = 0
                                listener?.onError("1")
                            } else {
                                // The old socket is cancelled and cleared before initAsr assigns a
                                // new one.
                                wss?.cancel()
                                wss = null
                                failCount++
                                initAsr(null)
                            }
                        }

                        else -> {
                            listener?.onError("1")
                        }
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e(
                        "翻译过程",
                        "ITourAsrService onFailure:" + t.message + ";;" + response?.code
                    )
                    // A transport failure closes the socket with 3002 and reports the same code to
                    // the listener.
                    wss?.close(3002, "client send onFailure")
                    listener?.onError("3002")
                }
            }
        )
    }

    override fun sendAsrAudioData(audio: ByteArray?, isFinal: Boolean) {
        // isFinal is not used here. Audio goes out as a binary frame only once the socket is open
        // and audio is non-null.
        if (hasOpen && wss != null && audio != null) {
            wss?.send(audio.toByteString())
        } else {
            Log.d(
                "语音识别--->",
                "发送失败 hasOpen == $hasOpen ;;; wss == ${wss == null} ;;; audio == ${audio == null}"
            );
        }
    }


    override fun onState(resultState: ResultState?) {
        // CLOSE and STOP differ only in the close reason text. Clearing the listener means later
        // close callbacks reach no one, and other states do nothing.
        when (resultState) {
            ResultState.CLOSE -> {
                try {
                    wss?.cancel()
                    wss?.close(3001, "client send close")
                    listener = null
                    wss = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ResultState.STOP -> {
                try {
                    wss?.cancel()
                    wss?.close(3001, "client send STOP")
                    listener = null
                    wss = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {

            }
        }

    }

    override fun onAsrError(error: String?) {
    }

    override fun onAsrResult(source: String?, target: String?, isFinal: Boolean) {
    }

    override fun onAsrResult(source: String?, target: ByteArray?) {
    }

    override fun refreshTokenAsyn(token: String?) {
    }
}
