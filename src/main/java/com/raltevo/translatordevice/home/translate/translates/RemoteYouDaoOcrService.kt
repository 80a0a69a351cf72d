/*
 * Uploads an image file with size and language fields to a remote OCR endpoint built from a
 * TranslationPayload, and reports an OcrResult or an error code to one listener. ocrTranslate
 * checks the file and builds the form fields, then picks one of two upload paths by device type;
 * both post the file as "ocr" to the same URL. setListener must run before ocrTranslate, since
 * every report is a null-safe call and is silently dropped without a listener. A missing file
 * reports "10023"; every other failure reports "10022".
 */
package com.raltevo.translatordevice.home.translate.translates

import android.util.Log
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.home.data.OcrResult
import com.raltevo.translatordevice.home.translate.data.TranslationPayload
import com.raltevo.translatordevice.home.translate.listener.IOcrTranslate
import com.raltevo.translatordevice.home.translate.listener.ResultListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LoginManage
import okhttp3.Request
import java.io.File

class RemoteYouDaoOcrService(private val payload: TranslationPayload) : IOcrTranslate {
    /**
     * The only receiver of results; it stays null until setListener accepts a listener whose get()
     * returns an OcrResult.
     */
    private var _listener: ResultListener<OcrResult>? = null
    val url: String =
        StringBuffer(payload.protocol!!)
            .append("://")
            .append(payload.host)
            .append(":")
            .append(payload.port)
            .append("/")
            .append(payload.uri)
            .toString()

    override fun ocrTranslate(filePath: String, params: MutableMap<String, String>?) {
        val file = File(filePath)
        Log.d("OCR翻译", "ocrTranslate:filePath==$filePath")
        // A missing file ends the call with "10023" before any network work.
        if (!FileConvertUntil.isExistsFile(file)) {
            _listener?.onError("10023")
            return
        }
        Log.d("OCR翻译", "---url==$url")
        val id = params?.get("id")
        Log.d("OCR翻译", "ocrTranslate-->${params?.get("width")};;${params?.get("height")}")
        // Values read from params go through toString, so a missing key or null params sends the
        // text "null" rather than omitting the field; e.g. params without "width" sends
        // width="null".
        val paramsTo = hashMapOf(
            "id" to id.toString(),
            "width" to params?.get("width").toString(),
            "height" to params?.get("height").toString(),
            "userId" to MQTTHelper.uid,
            "translatorId" to payload.translatorId,
            "lanFrom" to payload.lanFrom,
            "lanTo" to payload.lanTo
        )
        Log.d("OCR翻译", "入参:paramsTo==$paramsTo")
        // The device type, not the response, chooses the parsing path: the Youdao path expects
        // OcrResult directly, while the Huawei path takes untyped data and converts it.
        if (LoginManage.isHuaweiDevice()) {
            translateHuaWei(paramsTo, filePath)
        } else {
            translateYoudao(paramsTo, filePath)
        }

    }


    private fun translateYoudao(paramsTo: HashMap<String, String>, filePath: String) {
        // This runCatching covers only exceptions thrown while starting the upload; failures
        // inside the callbacks are handled by their own guards.
        kotlin.runCatching {
            OkHttpClientManager.getInstance()._UploadPostAsyn(
                url, paramsTo, File(filePath), "ocr", object :
                    OkHttpClientManager.ResultCallback<BaseData<OcrResult>>() {
                    override fun onError(request: Request?, e: Exception?) {
                        Log.d("OCR翻译", "result: e==${e?.message}")
                        _listener?.onError("10022")

                    }

                    override fun onResponse(response: BaseData<OcrResult>?) {
                        // A null response, a response whose ok() is false, or null data all report
                        // "10022".
                        if (response == null || !response.ok() || response.data == null) {
                            Log.d("OCR翻译", "错误的返回")
                            _listener?.onError("10022")
                            return
                        }
                        // An exception from the Gson logging or from the listener's onResult is
                        // caught here, and the listener then also receives "10022".
                        kotlin.runCatching {
                            Log.d(
                                "OCR翻译",
                                "response: ${GsonTools().toJson(response)};;;${_listener.toString()}"
                            )
                            Log.d("OCR翻译", "_listener: ${_listener.toString()}")
                            if (response.data != null) {
                                // type is set to 0 before delivery, as on the Huawei path.
                                response.data.type = 0
                                _listener?.onResult(response.data)
                            } else {
                                _listener?.onError("10022")
                            }
                        }.onFailure {
                            it.printStackTrace()
                            _listener?.onError("10022")
                            Log.d("OCR翻译", "onFailure: e==${it.message}")
                        }
                    }

                },
            )
        }.onFailure {
            it.printStackTrace()
            _listener?.onError("10022")
            Log.d("OCR翻译", "result: e==${it.message}")
        }
    }

    private fun translateHuaWei(paramsTo: HashMap<String, String>, filePath: String) {
        kotlin.runCatching {
            OkHttpClientManager.getInstance()._UploadPostAsyn(
                url, paramsTo, File(filePath), "ocr", object :
                    OkHttpClientManager.ResultCallback<BaseData<Any>>() {
                    override fun onError(request: Request?, e: Exception?) {
                        Log.d("OCR翻译", "result: e==${e?.message}")
                        _listener?.onError("10022")

                    }

                    override fun onResponse(response: BaseData<Any>?) {
                        if (response == null || !response.ok() || response.data == null) {
                            Log.d("OCR翻译", "错误的返回")
                            _listener?.onError("10022")
                            return
                        }
                        kotlin.runCatching {
                            Log.d("OCR翻译", "onResponse: ==${payload.getmSceneId()}")
                            // Only the scene id "HuaWei" is accepted; any other scene reports
                            // "10022" even when the server answered successfully.
                            if (payload.getmSceneId() == "HuaWei") {
                                val ocrResult = changData(GsonTools().toJson(response.data))
                                ocrResult.type = 0
                                Log.d("OCR翻译", "AAAAAAAA")
                                _listener?.onResult(ocrResult)
                            } else {
                                Log.d("OCR翻译", " 失败了---")
                                _listener?.onError("10022")
                            }
                        }.onFailure {
                            it.printStackTrace()
                            _listener?.onError("10022")
                            Log.d("OCR翻译", "onFailure: e==${it.message}")
                        }
                    }

                },
            )
        }.onFailure {
            it.printStackTrace()
            _listener?.onError("10022")
            Log.d("OCR翻译", "result: e==${it.message}")
        }
    }


    /**
     * A parse failure throws here and is caught by the caller's runCatching, which reports
     * "10022".
     */
    private fun changData(data: String?): OcrResult {
        return GsonTools().fromJson(data, OcrResult::class.java)
    }

    /**
     * Accepts the listener only when its get() returns an OcrResult; otherwise the call does
     * nothing and any earlier listener is kept. The generic cast is unchecked and rests on this
     * runtime test of get().
     */
    override fun setListener(listener: ResultListener<*>) {
        if (listener.get() is OcrResult) {
            Log.d("OCR翻译", "listener 初始化了")
            _listener = listener as ResultListener<OcrResult>
        }
    }
}
