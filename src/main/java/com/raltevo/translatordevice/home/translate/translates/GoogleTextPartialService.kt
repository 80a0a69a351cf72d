/*
 * Sends one text segment with the user id and the current language pair as a POST to a URL taken
 * from the payload's metadata JSON. It reads the first translation's text out of the JSON array
 * that comes back and hands the listener a TextResult carrying the same source and id. The
 * constructor sets the URL and languages, setListener supplies the receiver, and exChangResult
 * swaps the pair for later requests. Every failure goes through onErrorResult, which reports an
 * error and then a TextResult with a null target, so the caller still gets an answer for that id.
 */
package com.raltevo.translatordevice.home.translate.translates

import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager

import okhttp3.Request

/**
 * 谷歌文本翻译分段
 *
 * */
class GoogleTextPartialService(payload: TranslationPayload?) : ITextTranslate {
    /**
     * Stays null unless setListener gets a listener whose get() value is a TextResult; while null,
     * results and errors are dropped.
     */
    private var _listener: ResultListener<TextResult>? = null
    private var googlePartialUrl: String = ""
    private var lanFrom = ""
    private var lanTo = ""


    init {
        Log.d("翻译过程-->", "GoogleTextPartialService 初始化")

        payload?.let {
            // metaData must be a JSON object; if it has no "url" key, mUrl is null and toString()
            // gives the text "null".
            val mUrl: Any? = JSONObject.parseObject(it.metaData).get("url")
            googlePartialUrl = mUrl.toString()
            lanTo = it.lanTo
            lanFrom = it.lanFrom
        }

    }

    override fun setListener(textListener: ResultListener<*>) {
        // A listener whose get() value is not a TextResult is ignored, and any earlier listener
        // stays in place.
        if (textListener.get() is TextResult) {
            _listener = textListener as? ResultListener<TextResult>
        }
    }

    /**
     * 自动翻译  单次翻译未支持
     **/
    override fun autoTextTranslate(source: String?, toLanSpeechCode: String?, fromLanSpeechCode: String?, id: String?, isAsrFinal: Boolean?) {
    }

    override fun textTranslate(source: String, id: String, isAsrFinal: Boolean?) {
        try {
            val requestBody: MutableMap<String, String> = mutableMapOf()
            requestBody["userId"] = MQTTHelper.uid
            requestBody["compound"] = source
            requestBody["lanFrom"] = lanFrom
            requestBody["lanTo"] = lanTo
            // The call is asynchronous, so this method returns before either callback runs. The
            // outer catch only covers errors raised while building or queuing the request.
            OkHttpClientManager.postBodyStringAsyn(googlePartialUrl, requestBody, object : OkHttpClientManager.ResultCallback<String>() {
                override
                fun onError(request: Request?, e: Exception) {
                    Log.d("翻译过程-->", "GoogleTextPartialService fail-->" + request?.url + ";;" + e.message)
                    // Transport failures are tagged "1" and parse failures "2", but onErrorResult
                    // always reports onError("0") whatever tag it gets.
                    onErrorResult(source, id, "1")
                }

                override
                fun onResponse(response: String?) {
                    Log.d("翻译过程-->", "GoogleTextPartialService response==$response")
                    if (!response.isNullOrEmpty()) {
                        try {
                            // The expected shape is [{"translations":[{"text":"Hola"}]}], which
                            // gives the target "Hola". A missing element or key throws here and
                            // takes the "2" error path below.
                            val arrays = JSONArray.parseArray(response)
                            val baseBack = JSONObject.parseObject(arrays[0].toString()) // translations
                            val translations = JSONObject.parseArray(baseBack["translations"].toString())
                            val listBean = JSONObject.parseObject(translations[0].toString())
                            val textResult = TextResult().apply {
                                this.source = source
                                // String.valueOf turns a missing "text" value into the string
                                // "null" rather than a null target.
                                target = java.lang.String.valueOf(listBean["text"])
                                this.id = id
                            }
                            Log.d("翻译过程-->", "GoogleTextPartialService success -->textResult==${Gson().toJson(textResult)}")
                            // If no listener is set, this throws, the catch below calls
                            // onErrorResult, and that does nothing because the listener is null.
                            _listener!!.onResult(textResult)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onErrorResult(source, id, "2")
                            Log.d("翻译过程-->", "GoogleTextPartialService e==${e.message}")
                        }
                    } else {
                        onErrorResult(source, id, "1")
                    }
                }
            })
        } catch (e: Exception) {
            Log.d("翻译过程-->", "GoogleTextPartialService catch==${e.message}")
            onErrorResult(source, id, "2")
            e.printStackTrace()
        }

    }

    /**
     * 失败重置
     * */
    private fun onErrorResult(source: String?, id: String?, error: String?) {
        // onError comes first, then a result with a null target, so the consumer can match the
        // failure to its source and id.
        _listener?.let { listener ->
            listener.onError("0")
            val textResult = TextResult().apply {
                this.source = source
                target = null
                this.id = id
            }
            listener.onResult(textResult)
        }
    }


    override fun exChangResult(lanFrom: String?, lanTo: String?) {
        // The pair changes only if both codes are non-empty; otherwise the previous pair stays.
        if (!lanFrom.isNullOrEmpty() && !lanTo.isNullOrEmpty()) {
            this.lanFrom = lanFrom
            this.lanTo = lanTo
        }
    }

    override fun refreshTokenAsyn(token: String?) {
        TODO("Not yet implemented")
    }
}
