/*
 * Checks text against a fixed word list and masks matches. isViolation filters only when
 * Config.isHuaWeiChannel is set.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.raltevo.translatordevice.api.Config
import java.util.Locale

object ViolationContentUtil {
    // Returns true when the content contains none of the listed words
    fun isViolation(content: String?): Boolean {
        if (Config.isHuaWeiChannel){
            if (content.isNullOrEmpty().not()){
                return violationContent().firstOrNull { content?.lowercase(Locale.ROOT)!!.contains(it,true) }==null
            }
        }
        // Null or empty content, and all content off that channel, falls through to true.
        return true
    }

    fun incremental(content: String?): Boolean {
        // The two extra single-character checks run on every channel, because they sit outside the
        // channel guard.
        return isViolation(content)&&!(content?.contains("习")==true||content?.contains("毛")==true)
    }

    private fun violationContent(): MutableList<String> {
        return mutableListOf("xi","jin","ji","shuji","zongli","ze","ping","pin","mao","zhu"
            ,"台湾","平","习近","习近平","色情","泽","特勒","仲勋","主席","总理","书记")
    }

    fun replaceContent(content: String?): String? {
        var result = content
        // Words are tried in list order on the text as it is masked so far, and the whole string
        // is lowercased once any word matches; for example, xijinping becomes *jinping, then
        // **ping, then ***.
        for ((_,value) in violationContent().withIndex()){
            if (result?.lowercase(Locale.ROOT)?.contains(value,true)==true){
                result = result!!.lowercase(Locale.ROOT).replace(value.lowercase(Locale.ROOT),"*")
            }
         }
        Log.d("违规内容", "DD->$result")
        return result
    }
}
