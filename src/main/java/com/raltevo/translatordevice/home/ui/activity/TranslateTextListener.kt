/*
 * Receives a text translation for one chat message and checks that the result belongs to that
 * message. If it does, the translation is merged under the "translation" key of the message's JSON
 * extra and the message is saved. The row at the stored position in the local chat list is then
 * refreshed, and the list scrolls to it.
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

class TranslateTextListener internal constructor(
    private val data: SupportData,
    private val position: Int,
    private val activity: CustomerServiceActivity
) : TextResultListener() {

    override fun onResult(result: TextResult) {
        super.onResult(result)
        Log.d("翻译结果--->", "onTranslateText === " + result.target)
        Log.d("开始翻译--->", "result.id.equals(data.message_id) === " + result.id.equals(data.message_id) + " ;;; TextUtils.isEmpty(result.target) === " + TextUtils.isEmpty(result.target))
        // Only a non-empty translation of this very message is stored
        if (result.id.equals(data.message_id) && !TextUtils.isEmpty(result.target)) {
            // The extra must hold a JSON object string; its other keys are kept and only
            // "translation" is added or replaced.
            val jsonObject: JSONObject = JSONObject.parseObject(data.extra)
            jsonObject.put("translation", result.target)
            data.setExtra(jsonObject.toJSONString())
            SupportMsgDBHelper.getInstance().update(data)
            Log.d("开始翻译--->", "onResult: position = " + position)
            // The position was captured when the listener was created, so if rows were inserted or
            // removed meanwhile, a different row is refreshed.
            activity.chatLocalAdapter!!.notifyItemChanged(position)
            val handler = activity.mhandler
            // The scroll runs on the activity's handler 100 ms later, after the row change has
            // been posted.
            handler.postDelayed({
                (activity.binding as ActivityCustomerServiceBinding).chatListLocal.smoothMoveToPosition(position)
            }, 100L)
        }
    }
}
