/*
 * Uploads a feedback report: each attached image is sent concurrently as a multipart upload, the
 * URLs that come back are collected, and the feedback text is then posted with those URLs.
 * upLoadFile drives this flow and calls showLoading first. upLoadImg handles one file and returns
 * an empty string when it cannot produce a URL. submitFeedBack sends the form and reports the
 * outcome through feedBackSuccess.
 */
package com.raltevo.translatordevice.setting.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.UserUtils
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FeedBackViewModel : BaseViewModel() {
    /**
     * Receives true once the feedback request returns ok(). Receives false when awaiting the
     * uploads is cancelled or the submission is not ok. Values are sent with postValue because
     * they are set from IO coroutines.
     */
    var feedBackSuccess: MutableLiveData<Boolean> = MutableLiveData()



    fun upLoadFile(sourceImg: List<LocalSourceBean>, feedBackContent: String, contact: String) {
        viewModelScope.launch(Dispatchers.IO) {
            showLoading()
            // Each image gets its own async upload, so the uploads run in parallel. map keeps the
            // results in the same order as sourceImg.
            val deferredList: List<Deferred<String>> = sourceImg.map { image ->
                async(Dispatchers.IO) {
                    upLoadImg(image.sourceUrl)
                }
            }

            val upLoadUrlList = mutableListOf<String>()
         // If any upload is cancelled, for example by the auth check in upLoadImg, awaitAll throws
         // CancellationException and the whole submission is abandoned with false.
         val originList= try {
             deferredList.awaitAll()
         } catch (e: CancellationException) {
             hideLoading()
             feedBackSuccess.postValue(false)
             return@launch
         }
            // Skipped or failed uploads return "" and are dropped here. For example, three images
            // where one file is missing leave two URLs.
            originList.forEach {
                if(it.isNotEmpty()){
                    upLoadUrlList.add(it)
                }
            }
            submitFeedBack(feedBackContent, upLoadUrlList, contact)
        }


    }

    /**
     * Returns the server's data string for a successful upload and "" in every other handled case.
     */
    private suspend fun upLoadImg(filePah: String?): String {
        var dataResult: String = ""

        val file = File(filePah)
        // Only a non-empty path to an existing file is uploaded. Anything else falls through to
        // return "".
        if (!filePah.isNullOrEmpty() && FileConvertUntil.isExistsFile(filePah)) {
            val requestFile: RequestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
            // The file name is URL-encoded as UTF-8 so that non-ASCII names can be carried in the
            // multipart header.
            val body = MultipartBody.Part.createFormData(
                "file",
                URLEncoder.encode(file.name, "UTF-8"),
                requestFile
            )
            val ts = System.currentTimeMillis().toString()
            val tsBody = ts.toRequestBody("text/plain".toMediaTypeOrNull())
            val module = "feedback".toRequestBody("text/plain".toMediaTypeOrNull())

            val res: ResponseResult<String> = withContext(Dispatchers.IO) {
                val response: ResponseResult<String>
                try {
                    response = Api.get().uploadSingleFile(
                        body, tsBody, module
                    )
                } catch (t: Throwable) {
                    // A thrown network or parsing error is turned into a ResponseResult, so it
                    // continues as an ordinary non-successful result instead of escaping.
                    val exception: ApiException =
                        ApiException.build(t)
                    val rs: ResponseResult<String> =
                        exception.toResponse()
                    Log.d("ApiCaller", t.message.toString())
                    return@withContext rs
                }
                // An empty code or 401 is treated as invalid auth. Cancelling the withContext
                // scope makes it throw CancellationException, which is caught by awaitAll in
                // upLoadFile.
                if (response.code.isEmpty() ||
                    response.code.toInt() == 401
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    this.cancel()
                }
                response
            }
            if (res.okData()) {
                dataResult = res.data.toString()
            }
        }
        Log.d("文件上传", "dataResult==$dataResult")
        return dataResult
    }


    private suspend fun submitFeedBack(feedBackContent: String,listUrl:List<String>,contact: String) {

        // scores holds the number of uploaded URLs, so two images give 2.
        val data = HashMap<String, Any>()
        data["userName"] =UserUtils.getCurrent().userName
        data["uiLang"] = AppUtil.languageType
        data["feedback"] = feedBackContent
        data["scores"] = listUrl.size
        data["contact"]=contact
        // contentToString turns the list into bracketed text: u1 and u2 give "[u1, u2]" and an
        // empty list gives "[]".
        data["upLoadurls"] = listUrl.toTypedArray().contentToString()
       val res= withContext(Dispatchers.IO) {
            val response: ResponseResult<Any>
            try {
                response = Api.get().feedback(
                    data.toRequestBody()
                )
                Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
            } catch (t: Throwable) {
                val exception: ApiException =
                    ApiException.build(t)
                val rs: ResponseResult<Any> =
                    exception.toResponse()
                return@withContext rs
            }
            // Exceptions raised while checking the code, such as toInt on a non-numeric code, are
            // printed, and the response is still returned.
            try {
                if (!(response.code.isEmpty() ||
                            response.code.toInt() == 401)) {
                    // Codes 4007, 1214 and 1215 produce no error message. Any other non-ok code is
                    // shown through ErrorCodesUtil on the main thread.
                    if (response.code != "4007" && response.code != "1214"&&
                        response.code != "1215" && !response.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance()
                                .showErrorMsgCode(
                                    response.code,
                                    response.msg,
                                    ITourBudsApplication.getInstance() as Context
                                )
                        }
                        Log.d("错误码处理--->",response.code+response.msg)
                    }
                } else {
                    // For an empty or 401 code, this withContext is cancelled, so submitFeedBack
                    // throws CancellationException and the result branches below do not run.
                    this.cancel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response
        }
        // The loading indicator is hidden on both outcomes before the result is posted.
        if (res.ok()) {
            hideLoading()
            feedBackSuccess.postValue(true)
        } else {
            hideLoading()
            feedBackSuccess.postValue(false)
        }
    }


}
