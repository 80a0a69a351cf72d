/*
 * Streams audio bytes over a WebSocket to the regional speech translation endpoint. init reads the
 * token and area from the payload metadata, builds the URL and opens the socket with OkHttp. The
 * socket listener only tracks whether the socket is open and logs incoming messages. onTranslate
 * forwards each non-null buffer as a binary frame while the socket is open, so init must run
 * first.
 */
package com.raltevo.translatordevice.home.translate.translates

import android.util.Log

import com.alibaba.fastjson.JSON

import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.utils.UserUtils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString
import okio.ByteString.Companion.toByteString

class MicrosoftWebSocketSts(payload: TranslationPayload) : IStsTranslate {

    private var _payload:TranslationPayload

    private var _audioType = 2;

    private var _fromLan: String? = null
    private var _toLan: String? = null
    private var _token:String? = null
    private var _type: String? = null
    private var userId:String? = null
    private var needEnglish = false
    private var area:String? = null
    /**
     * Set only by socket callbacks: true after onOpen, false after close or failure. Audio passed
     * in before the open event is dropped.
     */
    private var hasOpenWss = false

    init {
        _payload = payload
    }

    private var stsWebSocketSts: WebSocket? = null

    override fun init() {
        JSON.parseObject(_payload.metaData).apply {
            _fromLan = _payload.lanFrom
            _toLan = _payload.lanTo
            _token = getString("token")
            area = getString("area")
        }
        _type = _payload.type
        userId = UserUtils.getUid()
        _audioType = 2
        val url = "wss://$area.s2s.speech.microsoft.com/speech/translation/cognitiveservices/v1?${getQueryParams(_fromLan,_toLan,_token)}"
        val client = OkHttpClient.Builder().build()
        stsWebSocketSts = client.newWebSocket(Request.Builder().url(url).build(),object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                hasOpenWss = true;
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                // Incoming binary and text frames are only logged, and nothing reaches a listener.
                Log.d("wss的连接", "onClosed==bytes==$bytes；；")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.d("wss的连接", "onClosed==text==$text；；")

            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Log.d("wss的连接", "onClosed==code==$code；；reason=$reason")
                hasOpenWss = false;
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Log.d("wss的连接", "onFailure==t==${t.message}")
                hasOpenWss = false;
            }
        })

    }

    private fun getQueryParams(from: String?, to: String?, token: String?): String {
        // Values are inserted exactly as given. bearer%20 is an encoded space, so the
        // Authorization value reads bearer followed by the token. The connection id is the current
        // time in milliseconds.
        return "from=${from}&to=${to}&profanity=raw&Authorization=bearer%20${token}&X-ConnectionId=${System.currentTimeMillis()}"
    }

    override fun refreshTokenAsyn(token: String) {
        TODO("Not yet implemented")
    }

    /**
     * isFinal is not used. Each call sends one binary frame containing the given bytes.
     */
    override fun onTranslate(bytes: ByteArray?, isFinal: Boolean) {
        if (hasOpenWss && bytes != null){
            val buffers = bytes.toByteString()
            stsWebSocketSts?.send(buffers)
        }
    }

    override fun exChangResult(lanFrom: String?, lanTo: String?) {
    }

    override fun onState(resultState: ResultState?) {
    }

    override fun setListener(stsListener: ResultListener<*>?) {
    }
}
