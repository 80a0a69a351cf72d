/*
 * Re-translates one edited record through a translation endpoint whose URL is kept in a stored
 * GoogleTranslateBean. The record's source and language codes are posted asynchronously. A
 * successful response sets the record's target, may trigger speech synthesis, then saves the
 * record on the IO dispatcher and reloads the session's details. Failures at any stage are only
 * logged and leave the database untouched.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.GoogleTranslateBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

// 编辑更换
fun AutoDialogueViewModel.modifyFinalTask(
    lastFinal: RecordDetail,
    needTts: Boolean,
    ttsITranslateTo: ITranslate?,
    ttsITranslateFrom: ITranslate?
) {
    try {
        // If no bean is stored, the also block is skipped and no request is sent.
        val googleTranslateBean =
            MMKVUtils.getParcelable(MMKVConstant.GOOGLE_PARTIAL, GoogleTranslateBean::class.java)
        Log.d("googleTranslate", "modifyFinal 开始点击翻译-->" + Gson().toJson(lastFinal))
        googleTranslateBean?.also { bean ->
            val url = "${JSONObject.parseObject(bean.metaData).get("url")}"
            val goolgeTranslate = mutableMapOf<String, String>()
            goolgeTranslate["userId"] = MQTTHelper.uid
            // A null source or language code throws here, so the outer catch logs it and no
            // request is made.
            goolgeTranslate["compound"] = lastFinal.source!!
            goolgeTranslate["lanFrom"] = lastFinal.fromLanSpeechCode!!
            goolgeTranslate["lanTo"] = lastFinal.toLanSpeechCode!!
            Log.d(
                "googleTranslate",
                "modifyFinal 开始点击翻译-->lanTo=${goolgeTranslate["lanTo"]};;lanFrom==${goolgeTranslate["lanFrom"]};;${goolgeTranslate["compound"]}"
            )

            // The callbacks run after this function returns, outside the outer try, so each must
            // handle its own exceptions.
            OkHttpClientManager.postBodyStringAsyn(
                url,
                goolgeTranslate,
                object :
                    OkHttpClientManager.ResultCallback<String>() {
                    // A network failure is only logged, and lastFinal is not changed.
                    override fun onError(request: Request?, e: Exception?) {
                        Log.d("googleTranslate", "upData bean -->${request?.url};;${e?.message}")
                    }

                    override fun onResponse(response: String?) {
                        Log.d("googleTranslate", "response==$response")
                        if (!response.isNullOrEmpty()) {
                            try {
                                // This expects a response such as
                                // [{"translations":[{"text":"Hola"}]}], from which "Hola" is
                                // taken. Any other shape throws and is caught below.
                                val source = JSONArray.parseArray(response)
                                val findObject =
                                    JSONObject.parseObject(source.get(0).toString())
                                        .get("translations")
                                val list = JSONArray.parseArray("$findObject")
                                val result = list.get(0)
                                val translateText =
                                    JSONObject.parseObject(result.toString()).get("text")
                                Log.d("googleTranslate", "text==${"$translateText"}")
                                // Only a non-empty text updates the record. Otherwise nothing is
                                // synthesized or saved.
                                if ("$translateText".isNotEmpty()) {
                                    lastFinal.target = translateText.toString()
                                    // Synthesis gets lastFinal after its target has been replaced,
                                    // so it works from the new translation.
                                    if (needTts) {
                                        speechSynthesis(
                                            lastFinal, ttsITranslateTo, ttsITranslateFrom,
                                        )
                                    }
                                    //                    录音翻译详情入库
                                    viewModelScope.launch(Dispatchers.IO) {
                                        // The end time is stamped just before the save, on the IO
                                        // dispatcher.
                                        lastFinal.progressEnd = System.currentTimeMillis()
                                        DatabaseManager.db.recordDetailDao.save(
                                            lastFinal
                                        )
                                        // The session's details are reloaded only after the save
                                        // and only when a sessionId is set.
                                        lastFinal.sessionId?.also { sessionID ->
                                            getRecordDetail(sessionID)
                                        }
                                    }
                                }
                            } catch (event: Exception) {
                                event.printStackTrace()
                                Log.d("googleTranslate", "e==${event.message}")
                            }
                        }
                    }
                })
        }
    } catch (e: Exception) {
        // This catches failures that happen before the request is sent, such as reading the bean
        // or parsing its metaData.
        Log.d("googleTranslate", "${e.message}")
        e.printStackTrace()
    }
}
