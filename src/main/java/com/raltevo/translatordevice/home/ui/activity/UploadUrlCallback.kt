package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.utils.UploadFileUtil
import java.io.File

// Hands the uploaded url, together with the values captured before the upload, back to the activity.
class UploadUrlCallback(
    val activity: CustomerServiceActivity,
    val firstValue: String?,
    val secondValue: String?,
    val thirdValue: String?,
    val fourthValue: String?,
    val values: Array<String>?,
    val file: File?,
    val fifthValue: String?
) : UploadFileUtil.UploadCallback {

    /**
     * The url is passed on unchanged, even when it is null; the captured values reach the handler
     * in constructor order, with the url last.
     */
    override fun onUploadUrlBack(url: String?) {
        CustomerServiceActivity.handleUploadedFile(activity, firstValue, secondValue, thirdValue, fourthValue, values, file, fifthValue, url)
    }
}
