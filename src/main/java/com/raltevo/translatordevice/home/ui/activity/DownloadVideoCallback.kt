/*
 * When a video download finishes, it saves the response string as the message's local file. On
 * error, it closes the loading popup and shows a network-error toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.ToastUtil
import okhttp3.Request

class DownloadVideoCallback internal constructor(
    private val activity: CustomerServiceActivity,
    private val data: SupportData
) : OkHttpClientManager.ResultCallback<String>() {

    override fun onError(request: Request?, exc: Exception?) {
        activity.loadingPopups.dismiss()
        ToastUtil.showShort(activity.mContext, R.string.网络异常)
    }

    override fun onResponse(response: String?) {
        Log.d(activity.TAG, "downloadFile onResponse: " + response)
        // The message is re-read from the database by message_id, and only its local-file field is
        // changed before saving. Unlike onError, this path leaves the loading popup open.
        val storedData = SupportMsgDBHelper.getInstance().queryByMsgId(data.message_id)
        storedData.setLocalFile(response)
        SupportMsgDBHelper.getInstance().update(storedData)
    }
}
