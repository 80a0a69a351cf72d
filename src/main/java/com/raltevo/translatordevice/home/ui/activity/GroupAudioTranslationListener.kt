/*
 * Applies one translated text result to a single chat message in CustomerServiceActivity. A result
 * is used only if its target text is non-empty and its id equals the messageId given at
 * construction. The translation is written into the matching message's JSON and stored through
 * SupportMsgDBHelper. Then the message's list row is redrawn and the list scrolls to it.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.databinding.ActivityCustomerServiceBinding
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.listener.TextResultListener

class GroupAudioTranslationListener(
    private val messageId: String, private val activity: CustomerServiceActivity
) : TextResultListener() {
    override fun onResult(data: TextResult?) {
        super.onResult(data)
        if (data == null || TextUtils.isEmpty(data.target)) {
            return
        }
        if (data.id != messageId) {
            return
        }
        var msg: SupportData? = null
        var position = 0
        // The scan runs from the last index down, so when message_id values repeat, the newest
        // entry wins. For example, matches at indices 1 and 3 give position 3.
        for (i in activity.messageInfosLocal.indices.reversed()) {
            if (activity.messageInfosLocal[i].message_id == messageId) {
                msg = activity.messageInfosLocal[i]
                position = i
                break
            }
        }
        if (msg == null) {
            Log.d(activity.TAG, "onResult: msg is null")
            return
        }
        // Only the "translation" key is replaced. Any other keys already in the stored JSON are
        // kept as they were.
        val `object` = JSONObject.parseObject(msg.translation)
        `object`["translation"] = data.target
        msg.translation = `object`.toJSONString()
        SupportMsgDBHelper.getInstance().update(msg)
        SupportMsgDBHelper.getInstance().notify(msg)
        activity.chatLocalAdapter!!.notifyItemChanged(position)
        (activity.binding as ActivityCustomerServiceBinding).chatListLocal.smoothMoveToPosition(position)
    }
}
