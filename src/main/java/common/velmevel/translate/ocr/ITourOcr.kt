/*
 * Sends a bitmap to an HTTP OCR endpoint and passes the parsed reply to a callback. initTranslate
 * stores the listener, the generic response type and the endpoint URL built from the Payload. It
 * must run before translateOcr, which otherwise throws because url is unset. translateOcr
 * compresses the bitmap to JPEG and posts it as a multipart form with the id, the size and
 * optional user and language fields. It then blocks for the reply and hands an OcrResult or
 * ErrorResult to the listener, and it recycles the bitmap after every attempt.
 */
package common.velmevel.translate.ocr

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.OcrYDBackend
import common.velmevel.translate.model.Payload
import common.velmevel.translate.net.BaseResp
import common.velmevel.translate.net.OkHttpClientHelper
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.OcrResult
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ITourOcr(private val payload: Payload, val params :BaseRequest) : ITranslate() {
    private var gson: Gson = Gson()
    /**
     * Built from a TypeToken so Gson keeps the OcrYDBackend type argument, which erasure would
     * otherwise drop; set in initTranslate.
     */
    lateinit var baseRespType: Type

    private lateinit var url: String
    private var listener: ((result: BaseResult) -> Unit)? = null
    override suspend fun initTranslate(
        request: BaseRequest,
        listener: (result: BaseResult) -> Unit
    ) {
        this.listener = listener
        baseRespType = object : TypeToken<BaseResp<OcrYDBackend>>() {}.type
        url = StringBuffer(payload.protocol!!)
            .append("://")
            .append(payload.host)
            .append(":")
            .append(payload.port)
            .append("/")
            .append(payload.uri)
            .toString()
        Log.e(TAG, "initTranslate: $url")
    }

    override fun translateType(): TranslateType {
        return TranslateType.OCR
    }

    override fun translateOcr(id: String, bitmap: Bitmap, rotation: Int?) {
        super.translateOcr(id, bitmap, rotation)
        Log.d(TAG, "translateOcr:$id")
        val stream = ByteArrayOutputStream()
        // Quality 60 of 100 gives a smaller upload at the cost of some image detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
        val byteArray = stream.toByteArray()

        Log.d(TAG, "translateOcr: size is  ${byteArray.size}")
        val requestBody: MultipartBody.Builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM).addFormDataPart(
                "ocr", "bitmap_$id.jpeg",
                byteArray.toRequestBody("image/jpeg".toMediaTypeOrNull())
            )
            .addFormDataPart("id", id)
            .addFormDataPart("width", bitmap.width.toString())
            .addFormDataPart("height", bitmap.height.toString())
        // Each optional part is added only when its value is non-null. The language codes come
        // from the constructor's params, not from the request given to initTranslate.
        payload.userId?.let { requestBody.addFormDataPart("userId", it) }
        payload.translatorId?.let { requestBody.addFormDataPart("translatorId", it) }
        params.lanFrom?.let {
            requestBody.addFormDataPart("lanFrom", it)
        }
        params.lanTo?.let {
            requestBody.addFormDataPart("lanTo", it)
        }
        Log.d(TAG, "translateOcr: ${params.userId}")

        val requestBodyBuild = requestBody.build()
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBodyBuild)
            .build()

        try {
            // execute() is synchronous, so this blocks the calling thread until the server replies
            // or the call fails.
            val response = OkHttpClientHelper.httpClient.newCall(request).execute()
            Log.d(TAG, "onResponse: $response")
            val baseResp: BaseResp<OcrYDBackend> = gson.fromJson(
                response.body!!.string(),
                baseRespType
            )

            Log.e(TAG, "onResponse: $baseResp $listener")
            // Exactly one result reaches the listener per successful parse; on any exception the
            // listener receives an ErrorResult.
            if (baseResp.ok()) {
                val result = OcrResult()
                result.ocrYDResult = baseResp.data
                listener?.invoke(result)
            } else {
                val result = ErrorResult()
                // The server's code and msg are passed through unchanged.
                result.code = baseResp.code
                result.msg = baseResp.msg
                listener?.invoke(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "translateOcr: $e")
            // Only msg is set here, so code keeps its default.
            val result = ErrorResult()
            result.msg = e.toString()
            listener?.invoke(result)
        } finally {
            // Runs on success and on failure alike, so the caller must not use the bitmap after
            // this call returns.
            bitmap.recycle()
        }
    }


    override suspend fun releaseTranslator() {
        super.releaseTranslator()
    }

}
