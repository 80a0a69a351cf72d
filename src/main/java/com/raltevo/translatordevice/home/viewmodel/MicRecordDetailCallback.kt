/*
 * Stores each translation result in one shared RecordDetail and bumps the caller's IntRef counter,
 * so the caller can count how many results have arrived.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.RecordDetail
import kotlin.jvm.internal.Ref

class MicRecordDetailCallback(private val size: Ref.IntRef,
                              private val needSubsidiary: Boolean,  //是否是要英文字幕
                              private val isCrossApp: Boolean,  //是否是跨应用
                              private val detail: RecordDetail ): (String, Any?) -> Unit {
    override fun invoke(result: String, data: Any?) {
        // Counted first, so calls that only clear the subtitle are counted too.
        size.element++

        //目标翻译结果（返回的字符串）
        if (needSubsidiary) {
            // A key such as "en" or "en-US" fills the English subtitle; any other key fills the
            // translation target.
            if (result.startsWith("en")) { //需要设置英文字幕
                if (isCrossApp) { //跨应用时 英文字幕置空

                    detail.enSubsidiary = ""

                } else {
                    detail.enSubsidiary = data!!.toString() //返回的字符串
                }
            } else {
                detail.target = data!!.toString() //返回的字符串
            }
        } else {
            detail.target = data!!.toString()
        }
    }
}
