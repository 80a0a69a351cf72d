package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.home.data.MessageInfo
import com.raltevo.translatordevice.utils.UploadFileUtil
import java.io.File

// Hands the uploaded url of a message's file back to the activity.
class MessageUploadCallback(
    val messageInfo: MessageInfo?,
    val activity: CustomerServiceActivity,
    val list: List<*>?,
    val value: String?,
    val file: File?
) : UploadFileUtil.UploadCallback {

    /**
     * The url may be null; it is forwarded as is, after the message, activity, list, value and
     * file captured when the upload began.
     */
    override fun onUploadUrlBack(url: String?) {
        CustomerServiceActivity.handleUploadedMessageFile(messageInfo, activity, list, value, file, url)
    }
}
