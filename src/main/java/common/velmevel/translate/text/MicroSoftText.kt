/*
 * Translates one text per call by posting it to the translator REST endpoint through OkHttp, then
 * reports completion through a callback. initTranslate must run first, because it stores the
 * listener and reads the bearer token from the payload's JSON metadata. translateText then stores
 * the text and target language and calls Post synchronously on the calling thread. It logs the
 * pretty-printed reply and then invokes the listener.
 */
package common.velmevel.translate.text

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.Payload
import common.velmevel.translate.model.ReginAndToken
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.TextResult

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MicroSoftText(val payload: Payload, val params: BaseRequest) : ITranslate() {

    /**
     * Together with authorizationToken, this is set only in initTranslate, and reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: (BaseResult) -> Unit
    lateinit var source: String
    lateinit var lanTo: String
    lateinit var authorizationToken:String
    private val endpoint = "https://api.cognitive.microsofttranslator.com"
    /**
     * The API version is already in the query string, so Post adds the target language with "&":
     * for example, lanTo "de" ends the URL with "&to=de".
     */
    var url: String = "$endpoint/translate?api-version=3.0"
    var client: OkHttpClient = OkHttpClient()

    @Throws(IOException::class)
    fun Post():String {
        val JSON = "application/json".toMediaTypeOrNull()

        // The text is JSON-encoded so quotes and control characters stay inside the string value
        val body: RequestBody = "[{\n\t\"Text\": ${Gson().toJson(source)}\n}]".toRequestBody(JSON)
        val request = Request.Builder().url(url+"&to="+lanTo).post(body)
            .addHeader("Authorization", "Bearer $authorizationToken")
            .addHeader("Content-type", "application/json").build()
        // execute() blocks until the reply arrives and throws IOException on network failure, so
        // on Android this call must run off the main thread.
        val response = client.newCall(request).execute()
        // The body is read in full whatever the HTTP status is, so an error reply comes back the
        // same way as a translation.
        return response.body!!.string()
    }

    fun prettify(jsonText: String): String {
        val parser = JsonParser()
        // parse throws if the reply is not valid JSON, and that exception reaches the caller of
        // translateText.
        val json: JsonElement = parser.parse(jsonText)
        val gson = GsonBuilder().setPrettyPrinting().create()
        return  gson.toJson(json)
    }

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        abilityId = payload.abilityId
        this.listener = listener
        val reginAndToken = Gson().fromJson(payload.metaData, ReginAndToken::class.java)
        authorizationToken = reginAndToken.token

    }

    override fun translateType(): TranslateType {

        return TranslateType.TEXT
    }

    override fun translateText(
        id: String,
        source: String,
        lanFrom: String?,
        lanTo: String?,
        partial: Boolean?
    ) {
        super.translateText(id, source, lanFrom, lanTo, partial)
        this.source = source
        // A null target language becomes the text "null" here, and that text goes into the request
        // URL.
        this.lanTo = lanTo.toString()
        val response = Post()
        val result = prettify(response)
        Log.d(TAG, "translateText: $result")

        println(prettify(response))

        listener.invoke(TextResult())
    }
}
