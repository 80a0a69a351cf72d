/*
 * Looks up a voice name for a language and gender in the voice_name.json asset: it finds the data
 * entry whose lan equals the given language, then takes the first voice whose sex matches. If that
 * entry has no matching voice, it falls back to the voice types stored in the database for the
 * language. Any exception is logged and yields an empty string.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.VoiceNameBean
import common.velmevel.translate.model.VoiceName

object VoiceNameManage {
    /**
     * A gender of 0 selects "Female" and any other value selects "Male". The result is the
     * language and the voice name joined by a hyphen; for example, lan "en" with a voice named "X"
     * gives "en-X". It returns "" when nothing matches.
     */
    fun getVoiceName(lan: String?, gender: Int = 0): String {
        try {
            // The asset is read and parsed again on every call; no result is cached between calls.
            val inputStream = App.instance.assets.open("voice_name.json")
            val inputAsString = inputStream.bufferedReader().use { it.readText() }
            val jsonObj = JSONObject.parseObject(inputAsString)
            Log.d("VoiceNameManage ==",GsonTools().toJson(jsonObj).toString())
            val dataArray = jsonObj.getJSONArray("data")
            val voiceList=dataArray.map {  json->
                val jsonObject=json as JSONObject
                // Each entry's voiceList array is kept as a JSON string and is parsed into
                // VoiceName objects only for the entry that matches the language.
                VoiceNameBean(lan = jsonObject.getString("lan"), voiceList = jsonObject.getJSONArray("voiceList").toJSONString())
            }
            val bean=voiceList.firstOrNull {
                it.lan==lan
            }
            // When no entry has this language, the method returns "" at once and never reaches the
            // database fallback.
            bean?:return ""
            val voiceTyte=JSONObject.parseArray(bean.voiceList,VoiceName::class.java)
            val type=if(gender==0) "Female" else "Male"
            val voiceName=voiceTyte.firstOrNull {
                it.sex==type
            }?.name?:""
            if(voiceName.isBlank()){
                Log.d("VoiceNameManage"," 获取发音人失败-->$lan-$voiceName")
                // Fall back to the voice types stored in the database for this language
                if (lan != null) {
                    val voiceBeanDao=CommonDbManager.getDb().voiceBeanDao.getVoiceBeanDao(lan)
                    voiceBeanDao?.voiceType?.let { String ->
                        if(String.contains(type)){
                            JSONObject.parseArray(String,VoiceName::class.java)?.forEach { voiceName ->
                                if (voiceName.sex==type) {
                                    return "$lan-${voiceName.name}"
                                }
                            }
                        }
                    }
                }
                return ""
            }
            Log.d("VoiceNameManage","获取发音人-->$lan-$voiceName")
            return "$lan-$voiceName"
        } catch (e:Throwable){
            e.printStackTrace()
            Log.d("VoiceNameManage","获取发音人失败 ${e.message}")
        }
        return ""
    }
}
