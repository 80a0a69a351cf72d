/*
 * Asks the configured endpoint for a gpt-4o translation of a record's source text. On success it
 * stores the target, posts the record to the view model's upDataRecordDetail and passes the target
 * and id to the caller's callback. The network call runs on the IO dispatcher, and a failed result
 * changes nothing.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.home.data.RecordDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//openai翻译 获取翻译数据
class OpenAiTranslatorCoroutine(private val detail: RecordDetail,
                                private val model: CaptureTranslateViewModel,
                                private val  targetResult:(String,String)->Unit) {
     suspend fun run() {
        val params = hashMapOf<String, String>()

        var url: String? =""
        // Despite its name, this holds the record's target language, which is sent as textCode.
        // zh-TW and zh-CN keep their region; other languages drop it, so "en-US" gives "en".
        var fromLanguage=if(detail.toLan=="zh-TW"){
            "zh-TW"
        }else if(detail.toLan=="zh-CN"){
            "zh-CN"
        }else{
            detail.toLan!!.split("-")[0]
        }
        var toLanguage=if(detail.fromLan=="zh-TW"){
            "zh-TW"
        }else if(detail.fromLan=="zh-CN"){
            "zh-CN"
        }else{
            detail.fromLan!!.split("-")[0]
        }
        params["fromLan"] = toLanguage
        params["model"] = "gpt-4o"
        params["content"] = detail.source!!
        params["textCode"] = fromLanguage
        // A Config.TYPE of 2 picks the second endpoint; any other value picks the first.
        url =
            if(Config.TYPE==2){
                Config.openAiUrl2

            }else{
                Config.openAiUrl0
            }

        val result = withContext(Dispatchers.IO) {
            openAiTranslatorCall(
                url,
                params
            )
        }
        if (result.okData()) {
            detail.target = result.data.toString()
            model.upDataRecordDetail.postValue(detail)
            targetResult.invoke(detail.target.toString(),detail.id.toString())

        }

    }

}
