/*
 * Handles the result of a file download started from CustomerServiceActivity. On failure it closes
 * the loading popup and shows a network-error toast. On success it stores the file's full path
 * under a JSON "url" key as the message's local file, then saves the message and notifies
 * listeners through SupportMsgDBHelper. Finally it either opens the file or tells the user which
 * folder it was saved to.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.OpenFileUtil
import com.raltevo.translatordevice.utils.ToastUtil
import okhttp3.Request
import java.io.File

class DownloadFileCallback internal constructor(
    private val activity: CustomerServiceActivity,
    private val localPath: File,
    private val name: String,
    private val needOpen: Boolean,
    private val data: SupportData
) : OkHttpClientManager.ResultCallback<String>() {

    override fun onError(request: Request?, exc: Exception?) {
        activity.loadingPopups.dismiss()
        ToastUtil.showShort(activity.mContext, R.string.网络异常)
    }

    override fun onResponse(response: String?) {
        Log.d(activity.TAG, "downloadFile onResponse: " + response)
        activity.loadingPopups.dismiss()
        // Remember where the downloaded file was stored
        val jsonObject = JSONObject()
        jsonObject.put("url", localPath.absolutePath + File.separator + name)
        Log.d(activity.TAG, "needOpen===: " + needOpen)
        data.setLocalFile(jsonObject.toJSONString())
        SupportMsgDBHelper.getInstance().update(data)
        SupportMsgDBHelper.getInstance().notify(data)
        // When needOpen is set the method returns in both branches, so the saved-to toast appears
        // only for downloads not meant to be opened; if OpenFileUtil gives no intent, the user
        // sees nothing.
        if (needOpen) {
            val openFile = OpenFileUtil.openFile(activity.mContext, localPath.absolutePath + File.separator + name)
            if (openFile != null) {
                activity.startActivity(openFile)
                return
            }
            return
        }
        val context = activity.mContext
        // The toast shows only the folder, with a trailing separator, not the file name.
        ToastUtil.showShort(context, String.format(context.getString(R.string.已保存至), localPath.absolutePath + File.separator))
    }
}
