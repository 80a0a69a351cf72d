/*
 * Turns speech into translated text offline. Vosk recognises audio, and each final or partial
 * phrase is translated by ML Kit, or in translateSts by OfflineNMT when both request languages are
 * "zh-CN" or "en". initTranslate stores the listener, loads the Vosk model and starts a
 * SpeechService, builds the ML Kit client, and only then records the request that later steps read
 * through non-null assertions. Text reaches translation two ways: from the recognitionListener
 * callbacks of the SpeechService, and from audio bytes passed to translateSts. Every outcome goes
 * to the one stored listener as a BaseResult, and releaseTranslator closes the recogniser, model,
 * service, translator and OfflineNMT.
 */
package velmevel.offline.translate

import android.util.Log

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.youdao.zhiyun.sdk.asr.OfflineASR
import com.youdao.zhiyun.sdk.nmt.OfflineNMT

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

class CombinedOfflineSts:ITranslate() {

    override fun translateType(): TranslateType {
        TODO("Not yet implemented")
    }

    /**
     * Receives every result; initTranslate sets it before any init step, so init errors and START
     * states reach it.
     */
    internal var listener: ((BaseResult) -> Unit)? = null
    internal var speechService: SpeechService? = null
    internal var rec: Recognizer? = null
    var model: Model? = null
    /**
     * Becomes true once ML Kit options are built. translateSts also checks it before calling
     * OfflineNMT.translate, so while false the OfflineNMT branch sends results with an empty
     * target map.
     */
    private var nmtInit = false
    private var job2: Job? = null
    private var translator: Translator? = null
    /**
     * Request from the last initTranslate; both recognition paths dereference it with !!, so they
     * rely on initTranslate having returned.
     */
    private var newResquest: BaseRequest? = null
    private var options: TranslatorOptions? = null


    /**
     * Handles SpeechService output: parses the JSON hypothesis and sends non-empty text to ML Kit
     * through translateSource.
     */
    internal val recognitionListener = object : RecognitionListener {
        override fun onPartialResult(hypothesis: String?) {
            // The hypothesis is a JSON object whose "partial" key holds in-progress text; a null
            // hypothesis yields null and nothing is translated.
            val partial = hypothesis
                ?.run { JSONObject(this) }
                ?.run { getString("partial") }
            Log.d(TAG, "此时得partial:$partial")
            partial?.takeIf{
                it.isNullOrEmpty().not()
            }?.let {
               translateSource(it,true,newResquest!!,it)
            }
        }

        override fun onResult(hypothesis: String?) {
            // A finished segment carries its text under "text" and is reported with partial=false.
            val partial = hypothesis
                ?.run { JSONObject(this) }
                ?.run { getString("text") }
            Log.d(TAG, "onResult:$partial")
            partial?.takeIf {
                it.isNullOrEmpty().not()
            }?.let {
                translateSource(it,false,newResquest!!,it)
            }

        }

        override fun onFinalResult(hypothesis: String?) {

        }

        override fun onError(exception: Exception) {
            Log.d(TAG, "onError")

        }

        override fun onTimeout() {
            Log.d(TAG, "onTimeout")
        }
    }

    /**
     * Only these two exact tags select the OfflineNMT path; for example "zh" or "en-US" return
     * false and go to ML Kit.
     */
    fun isYdLan(s:String):Boolean{

        return s=="zh-CN" || s=="en"
    }
    //修改声学模型指定的
    suspend fun initTranslateVoskAsr(request: BaseRequest) = withContext(Dispatchers.IO) {
        // Stops the old service before closing its recogniser and model, so a repeated init does
        // not leave the previous model open while the new one loads.
        val path = request.voskFilePath
        speechService?.stop()
        speechService = null
        rec?.close()
        rec = null
        model?.close()
        model = null
        try {
            model = Model(path)
        } catch (e: IOException) {
            e.printStackTrace()
            // On a load failure this reports an ErrorResult with serviceId "vosk" and returns; rec
            // stays null, so translateSts then returns at once.
            listener?.invoke(ErrorResult().apply { serviceId = "vosk" })
            return@withContext
        }
        System.gc()
        try {
            System.gc()
            // The recogniser and speech service both run at a 16000 Hz sample rate; audio passed
            // to translateSts must match that rate. Model(path) succeeded above, so model is set.
            rec = Recognizer(model, 16000.0f)
            speechService = SpeechService(rec, 16000.0f)
            speechService?.startListening(recognitionListener)

            // START with serviceId "vosk" tells the caller that the microphone recogniser is
            // listening.
            val callback = StateResult()
            callback.state = TranslateState.START
            callback.serviceId = "vosk"
            listener?.invoke(callback)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }





    /**
     * Builds the ML Kit translator from lanFrom and lanTo. Both must be non-empty; otherwise
     * nmtInit is cleared and an ErrorResult with code "1024" and serviceId "google" is sent.
     */
    suspend fun initTranslateGoogleText(request: BaseRequest)  {
        if (!request.lanFrom.isNullOrEmpty()&&!request.lanTo.isNullOrEmpty()){
            // "zh-CN" is mapped to "zh" before the ML Kit lookup; other tags pass through
            // unchanged. For example, "zh-CN" to "en" gives source "zh" and target "en".
            val itFrom = if(request.lanFrom=="zh-CN")"zh" else request.lanFrom!!
            val itTo = if(request.lanTo=="zh-CN")"zh" else request.lanTo!!

            val sourceLang = TranslateLanguage.fromLanguageTag(itFrom)
            val targetLang = TranslateLanguage.fromLanguageTag(itTo)
            val options = TranslatorOptions.Builder()
                .setSourceLanguage(sourceLang!!)
                .setTargetLanguage(targetLang!!)
                .build()
            this@CombinedOfflineSts.options = options
            // The client stored here is used by translateSource and closed in releaseTranslator.
            translator = Translation.getClient(options)
            nmtInit = true
            val callback = StateResult()
            callback.state = TranslateState.START
            callback.serviceId = "google"
            listener?.invoke(callback)


            Log.d(TAG,"此时这里运行了")
        }else{
            listener?.let {
                val callback = ErrorResult()
                nmtInit = false
                callback.serviceId = "google"
                callback.code = "1024"
                it.invoke(callback)
            }

        }




    }

    /**
     * Translates tex asynchronously with ML Kit. On success it emits an StsResult that echoes
     * source and partial; on failure it emits ErrorResult code "1024". It does nothing while
     * translator is null.
     */
    private fun translateSource(source:String,partial:Boolean,request: BaseRequest,tex:String){
        translator?.translate(tex)
              ?.addOnSuccessListener { it: String ->
                 // Translation successful.
                  Log.d(TAG,"tex=$tex;;it==$it")
                  val callback = StsResult()
                  val map = HashMap<String, String>()
                  // The key is the request's original lanTo, for example "zh-CN", not the "zh"
                  // passed to ML Kit.
                  map[request.lanTo!!] = it
                  callback.source = source
                  callback.target = map
                  callback.partial = partial
                  callback.lanFrom = request.lanFrom
                  callback.lanTo = request.lanTo
                  callback.itemType = request.itemType
                  listener?.invoke(callback)

              }
              ?.addOnFailureListener { it: Exception ->
                  Log.d(TAG, ": 错误信息-->${it.message}")

                  listener?.let{
                      val callback = ErrorResult()
                      callback.code = "1024"
                      callback.serviceId = "google"
                      it.invoke(callback)
                  }
              }

    }



    /**
     * Feeds one chunk of audio to the Vosk recogniser. When acceptWaveForm returns true a segment
     * has ended and its final "text" is read; otherwise the running "partial" text is read. Empty
     * text produces no result.
     */
    @Throws(OfflineASR.OfflineASRError::class, OfflineNMT.OfflineNMTError::class)
    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        // Returns without output when the Vosk init did not finish, or after a release has cleared
        // the field.
        val rec = this.rec ?: return

        if (rec.acceptWaveForm(audio, audio.size)){
            val jobject = JSONObject(rec.result)
            val resultString = jobject.getString("text")

            if (resultString.isNullOrEmpty()) return
            Log.d(TAG, "识别结果: ${rec.result}")


            // When both tags are "zh-CN" or "en", OfflineNMT translates synchronously and the
            // callback fires immediately; otherwise ML Kit answers later through translateSource.
            if (isYdLan(newResquest!!.lanFrom!!) && isYdLan(newResquest!!.lanTo!!)){
                val callback = StsResult()
                val map = HashMap<String, String>()
                if (nmtInit && resultString.isNullOrEmpty().not() ){
                    // If nmtInit is false the map stays empty, but the callback still carries the
                    // recognised source text.
                    map[newResquest!!.lanTo!!] = OfflineNMT.translate(resultString)
                }
                callback.source = resultString
                callback.target = map
                callback.partial = false
                callback.lanFrom = newResquest!!.lanFrom
                callback.lanTo = newResquest!!.lanTo
                callback.itemType = newResquest!!.itemType!!
                listener?.invoke(callback)
            }else{
                // After releaseTranslator the translator is null, so recognised text is only
                // logged.
                if (translator==null){
                    Log.e(TAG, "Translator has been closed, cannot translate.")
                }else{
                    translateSource(resultString,false,newResquest!!,resultString)
                }

            }


        }else{
            // partialResult holds the text recognised so far for the current utterance; it is
            // routed as above, with partial=true.
            val jobject = JSONObject(rec.partialResult)
            val partialString = jobject.getString("partial")
            // 输出部分识别结果
            if (partialString.isNullOrEmpty()) return
            Log.d(TAG, "部分识别: ${rec.partialResult}")
            if (isYdLan(newResquest!!.lanFrom!!) && isYdLan(newResquest!!.lanTo!!)){
                val callback = StsResult()
                val map = HashMap<String, String>()
                if (nmtInit &&partialString.isNullOrEmpty().not() ){
                    map[newResquest!!.lanTo!!] = OfflineNMT.translate(partialString)
                    Log.d(TAG,"此时得partial:$partialString")
                }
                callback.source = partialString
                callback.target = map
                callback.partial = true
                callback.lanFrom = newResquest!!.lanFrom
                callback.lanTo = newResquest!!.lanTo
                callback.itemType = newResquest!!.itemType!!
                listener?.invoke(callback)
            }else{
                if (translator==null){
                    Log.e(TAG, "Translator has been closed, cannot translate.")
                }else{
                    translateSource(partialString,true,newResquest!!,partialString)
                }

            }


        }






    }


   /**
    * Releases only the OfflineNMT engine; the Vosk objects and the ML Kit translator stay open.
    */
   suspend fun releaseInit() = withContext(Dispatchers.IO){
       OfflineNMT.release()
       nmtInit = false
   }

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        Log.d(TAG, "初始化新组合离线翻译")
        this.listener = listener
        // Vosk loads first; if its model fails, the ML Kit init still runs.
        withContext(Dispatchers.IO){
            System.gc()
            initTranslateVoskAsr(request)
            initTranslateGoogleText(request)
        }

        // Stored only after both inits return, so recognition callbacks that fire earlier find no
        // request.
        newResquest = request
    }



    /**
     * Stops listening and closes each native resource, nulling every field so that translateSts
     * and translateSource stop producing output; exceptions are only printed.
     */
    override suspend fun releaseTranslator() {
        Log.d(TAG, "releaseTranslator: ???????")
        super.releaseTranslator()
        Log.d(TAG, "releaseTranslator: ")

        job2?.cancel()
        try {
            if (nmtInit){
                OfflineNMT.release()
                nmtInit = false
            }

            speechService?.stop()
            speechService = null
            model?.close()
            model = null
            rec?.close()
            rec = null
            translator?.close()
            translator = null
            System.gc()
        }catch (e:Exception){
            e.printStackTrace()
        }


    }
}
