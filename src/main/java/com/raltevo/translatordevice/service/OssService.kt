/*
 * Wraps one OSS client and bucket. The three public methods pick a folder and what to do when the
 * upload ends. upload checks the file, builds the key folder/uid/name and starts an asynchronous
 * put from the file's path, calling done(true) on success and done(false) on failure.
 */
package com.raltevo.translatordevice.service

import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.raltevo.translatordevice.listener.UpLoadListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import java.io.File

/**
 * Uploads files to the OSS bucket under a per-user folder:
 * cross_history/<uid>/, TGW/<uid>/ (Microsoft speech logs) and log/<uid>/ (app logs).
 */
class OssService(private val oss: OSS, private val bucket: String) {

    /** Translation-history file; deleted locally once uploaded. */
    fun asyncUploadFile(file: File) {
        upload("cross_history", file) { ok -> if (ok) file.delete() }
    }

    /** Microsoft speech log; deleted locally once uploaded. */
    fun asyncUploadMicrosoftFile(file: File) {
        upload("TGW", file) { ok -> if (ok) file.delete() }
    }

    /** App log; the listener decides what to do with the local file. */
    fun asyncUploadLogFile(file: File, listener: UpLoadListener?) {
        upload("log", file) { ok -> listener?.upLoad(ok) }
    }

    private fun upload(folder: String, file: File, done: (Boolean) -> Unit) {
        // A missing file reports failure at once without contacting OSS, so a log listener still
        // hears back.
        if (!file.exists()) {
            done(false)
            return
        }
        // For folder "log", uid 42 and file "a.txt" the key is "log/42/a.txt". Files with the same
        // name for the same uid map to the same key.
        val objectKey = "$folder/${MQTTHelper.uid}/${file.name}"
        val request = PutObjectRequest(bucket, objectKey, file.absolutePath)
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.d("uploadFile", "uploaded $objectKey")
                done(true)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // The message comes from the client exception, or from the service exception when
                // the client one is null or has no message.
                Log.e("uploadFile", "upload $objectKey failed: ${clientException?.message ?: serviceException?.rawMessage}")
                done(false)
            }
        })
    }
}
