/*
 * Receives the result of image compression and uploads the compressed file as "img". A non-empty
 * returned URL is sent as a type "3" message through the activity, with the stored time and the
 * last dot-separated segment of the original imageUrl as the extension. An empty URL sends
 * nothing.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.text.TextUtils
import android.util.Log

import com.raltevo.translatordevice.home.data.MessageInfo
import com.raltevo.translatordevice.utils.UploadFileUtil
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener

import java.io.File

internal class MessageEventBusListener(
    private val messageInfo: MessageInfo,
    private val activity: CustomerServiceActivity,
    private val time: String
) : GDCompressImageListener {

    override fun OnSuccess(path: String?) {
        Log.i("devlog66", "path : $path")
        try {
            val imageUrl = messageInfo.imageUrl
            val array = imageUrl.split(".")
            val instance = UploadFileUtil.getInstance()
            instance.uploadFile("img", File(path)
            ) { url ->
                if (!TextUtils.isEmpty(url)) {
                    activity.sendMsg(url,  "3", array[array.size - 1], time)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun OnError(code: Int, errorMsg: String?) {
        TODO("Not yet implemented")
    }
}
