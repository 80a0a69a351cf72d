/*
 * Sends finished recognition text to a translation endpoint whose URL comes from the payload's
 * metadata, and reports results through a ResultListener<TextResult>. textTranslate either returns
 * the source text straight away when the target language contains the source code, or posts the
 * user id, text and language fields asynchronously. The callback then digs the translated text out
 * of a nested JSON string. Request and parsing failures all go to onErrorResult, which retries
 * through textTranslate and shares failCount across requests. setListener must run before
 * textTranslate, because every result path dereferences the listener with !!.
 */
package com.mirevel.baiguotong.modules.translate.translate.translates

import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.translate.data.GoogleFinalTextBean
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager

import java.util.LinkedHashMap

import okhttp3.Request

import org.greenrobot.eventbus.EventBus

/**
 * translationPayload may be null; then the URL and both languages stay empty, and only
 * exChangResult can set the languages later.
 */
class GoogleTextFinalService(translationPayload: TranslationPayload?) : ITextTranslate {

    private var googleFinalUrl: String = "";
    private var _listener: ResultListener<TextResult>? = null
    /**
     * Consecutive-failure count shared by every request on this instance; it is reset to 0 by a
     * successful translation and again once retries run out.
     */
    private var failCount: Int = 0
    private var lanFrom: String = "";
    private var lanTo: String = "";

    init {
        Log.d("", "GoogleTextFinalService 初始化")
        translationPayload?.let {
            // metaData is parsed as a JSON object and its "url" entry becomes the endpoint for
            // every later request.
            val metaJson = JSONObject.parseObject(translationPayload.metaData);
            googleFinalUrl = metaJson.get("url").toString();
            lanTo=translationPayload.lanTo;
            lanFrom=translationPayload.lanFrom;
            Log.d("", "googleFinalUrl==" + googleFinalUrl +"" +lanTo +""+lanFrom)
        }
    }


    override fun refreshTokenAsyn(token: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces the language pair only when both values are non-empty; otherwise the previous pair
     * is kept.
     */
    override fun exChangResult(lanFrom: String?, lanTo: String?) {
        if (!lanFrom.isNullOrEmpty() && !lanTo.isNullOrEmpty()) {
            this.lanFrom=lanFrom;
            this.lanTo=lanTo;
        }
    }

    override fun autoTextTranslate(
        source: String,
        toLanSpeechCode: String,
        fromLanSpeechCode: String,
        id: String,
        isAsrFinal: Boolean
    ) {

    }

    override fun textTranslate(source: String, id: String, isAsrFinal: Boolean) {
        try {

            //如果是同语种，无需翻译直接显示原文
            if (lanTo.contains(lanFrom)) {
                //显示原文
                val textResult = TextResult()
                textResult.source = source
                textResult.target = ""
                textResult.id = id
                _listener!!.onResult(textResult)
                return
            }
            val requestMap: MutableMap<String, String> = LinkedHashMap()
            val userId = MQTTHelper.uid
            requestMap["userId"] = userId
            requestMap["text"] = source
            requestMap[""] = lanFrom
            requestMap[""] = lanTo
            // The post is asynchronous and the callbacks run later, so exceptions thrown inside
            // them are not caught by the outer try; onResponse has its own try for that reason.
            OkHttpClientManager.postBodyStringAsyn(
                googleFinalUrl,
                requestMap,
                object :
                    OkHttpClientManager.ResultCallback<ResponseResult<GoogleFinalTextBean>?>() {
                    override fun onError(request: Request?, e: java.lang.Exception?) {
                        Log.d("", "GoogleTextFinalService fail-->" + request?.url + ";;" + e?.message)
                        onErrorResult(source, id, "1")
                    }

                    override fun onResponse(
                        response: ResponseResult<GoogleFinalTextBean>?,
                    ) {
                        Log.d("", "GoogleTextFinalService response==" + Gson().toJson(response))
                        // okData() decides success. Anything else, including a null response, is
                        // treated as a request failure and goes to the retry path.
                        if (response != null && response.okData()) {
                            try {
                                val googleFinalTextBean = response.data
                                googleFinalTextBean?.let { data ->
                                    val result = data.result
                                    // A null or empty result string leads to no listener call and
                                    // no retry for this id.
                                    if (result != null && result.isNotEmpty()) {
                                        // result is itself a JSON array string, and the text is
                                        // read from its first element's "translations" array,
                                        // first entry, "text" field. For example
                                        // [{"translations":[{"text":"Hola"}]}] yields "Hola". A
                                        // missing key or an empty array throws, and the catch
                                        // below handles it.
                                        val objectResult =
                                            JSONArray.parseArray(data.result).get(0).toString();
                                        val objectTranslations = JSONObject.parseObject(
                                            objectResult
                                        ).get("translations").toString();
                                        val arrTranslations = JSONArray.parseArray(
                                            objectTranslations
                                        ).get(0).toString()
                                        val resultText =
                                            JSONObject.parseObject(arrTranslations)["text"].toString()

                                        val textResult = TextResult()
                                        textResult.source = source
                                        textResult.target = resultText
                                        textResult.id = id
                                        // Success clears the shared count, so the next failure
                                        // starts again with full retries.
                                        failCount = 0
                                        _listener!!.onResult(textResult)
                                        Log.d(
                                            "",
                                            "GoogleTextFinalService success -->textResult==" + Gson().toJson(textResult)
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                onErrorResult(source, id, "2")
                                Log.d("", "GoogleTextFinalService fail e==" + e.message)
                            }
                        } else {
                            onErrorResult(source, id, "1")
                        }
                    }
                })
        } catch (e: Exception) {
            Log.d(GoogleTextFinalService::class.java.simpleName, "" + e.message)
            onErrorResult(source, id, "2")
            e.printStackTrace()
        }
    }

    /**
     * Retries while failCount is 0 through 3, so one text gets up to four retries (five attempts
     * in all) before giving up. Each retry passes isAsrFinal as false.
     */
    private fun onErrorResult(source: String, id: String, code: String) {
        if (failCount <= 3) {
            // 失败次数未超限时重试
            failCount++
            Log.d("", "" + failCount)
            textTranslate(source, id, false)
        } else {
            // On giving up, reports error "0" and still delivers the source with a null target. It
            // then resets the count and posts StopCaptureTranslateEvent with ERR_STOP. With no
            // listener set, only the reset and the event happen.
            if (_listener != null) {
                _listener!!.onError("0")

                //显示原文
                val textResult = TextResult()
                textResult.source = source
                textResult.target = null
                textResult.id = id
                _listener!!.onResult(textResult)
            }
            failCount = 0
            Log.d("", "")
            EventBus.getDefault().post(StopCaptureTranslateEvent(ErrorType.ERR_STOP))
        }


    }

    override fun setListener(textListener: ResultListener<*>) {
        // Accepts the listener only when its get() returns a TextResult, which is what the
        // unchecked cast below relies on. Otherwise the previous listener stays in place.
        if (textListener?.get() is TextResult) {
            this._listener = textListener as ResultListener<TextResult>
        }
    }


}
