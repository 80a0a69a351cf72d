/*
 * Stores one PrologueBean as JSON under a single MMKV key and reads it back. save overwrites
 * whatever was stored. getPrologueBeanMsg returns the stored source only when the bean's to field
 * equals the requested language and source is non-empty. getPrologueBean returns the stored bean,
 * or a zh-CN to en-US default when nothing usable is stored.
 */
package com.raltevo.translatordevice.utils

import android.text.TextUtils
import com.raltevo.translatordevice.home.data.PrologueBean

object PrologueManage {

    // 保存数据
    fun save(bean: PrologueBean) {
        MMKVUtils.putString(MMKVConstant.prologueMsgResult, GsonTools().toJson(bean))
    }

    // 根据语种拿对应的结果
    fun getPrologueBeanMsg(toLan: String): String? {
        try {
            val msgResult = MMKVUtils.getString(MMKVConstant.prologueMsgResult)
            if (!msgResult.isNullOrEmpty()) {
                val prologueBean = GsonTools().fromJson(
                    msgResult,
                    PrologueBean::class.java
                )
                // A bean saved for another target language, or one with an empty source, falls
                // through to null, as does any parse exception.
                if (prologueBean.to == toLan && !TextUtils.isEmpty(prologueBean.source)) {
                    return prologueBean.source
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getPrologueBean(): PrologueBean {
        try {
            val msgResult = MMKVUtils.getString(MMKVConstant.prologueMsgResult)
            if (!msgResult.isNullOrEmpty()) {
                return GsonTools().fromJson(
                    msgResult,
                    PrologueBean::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the key is empty or the stored JSON failed to parse; source is left empty.
        val bean = PrologueBean()
        bean.from = "zh-CN"
        bean.to = "en-US"
        bean.target = "I'm going to use a translator to talk to you, is that okay?"
        bean.source = ""
        return bean
    }

}
