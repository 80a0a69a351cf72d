/*
 * Stores a text translation result for one chat message. The target text is written under
 * "translation" in the message's extra JSON, then saved and notified through SupportMsgDBHelper,
 * and finally that row of the adapter is refreshed.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.listener.TextResultListener

internal class RequestReverseTextTranslateListener(private val requestId:String,private val activity: CustomerServiceActivity
,private val messageId:String) : TextResultListener(){

    override fun onResult(data: TextResult) {
        super.onResult(data)
        Log.d("翻译结果--->", "requestReverseTextTranslate === ${data.target}")
        // Ignore results of older requests
        if (data.id.toLong() < requestId.toLong()) return
        var position = 0
        var info: SupportData? = null
        // The search runs from the newest end, so the last row with a matching message_id wins; if
        // nothing matches, the method returns with no changes.
        for (i in activity.messageInfosLocal.size - 1 downTo 0) {
            if (activity.messageInfosLocal[i].message_id.equals(messageId)) {
                info = activity.messageInfosLocal[i]
                position = i
                break
            }
        }
        if (info == null) return
        Log.d("显示页面", "onResult: $messageId")
        val objt = JSONObject.parseObject(info.extra)
        objt["translation"] = data.target
        Log.d("显示页面", "data.target === ${data.target};;;data.source === ${data.source}")
        info.extra = objt.toJSONString()
        SupportMsgDBHelper.getInstance().update(info)
        SupportMsgDBHelper.getInstance().notify(info)
        activity.chatLocalAdapter!!.notifyItemChanged(position)
    }

}
