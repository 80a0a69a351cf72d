/*
 * Shows an OCR result for editing. The recognised source text goes into an editable field and its
 * translation into a result view, both built from the OcrResult passed in the launching Intent.
 * init reads the extras and fills the views, then loads the cached OCR languages, wires the clicks
 * and sets up a text translator, in that order, because initTranslate reads the languages that
 * getShareData assigns. Tapping the refresh icon spins it, and when the spin ends the edited text
 * is sent for translation; the translated text then replaces the result view. The title bar's
 * right action closes OcrResultActivity and then this page.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityOcrEditResultBinding
import com.raltevo.translatordevice.home.data.OcrResult
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LoginManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ViolationContentUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OcrEditResultActivity :
    BaseBindingActivity<ActivityOcrEditResultBinding>() {

    /**
     * Read from the "isOfflineResult" extra. When true, the refresh icon is hidden, the source
     * field is disabled, and regions are laid out line by line instead of joined.
     */
    private var isOfflineResult = false
    private var ocrEditResult: OcrResult? = null
    /**
     * Assigned in initTranslate and used when the refresh spin ends. It is closed and set to null
     * in onDestroy, so any later safe call on it does nothing.
     */
    private var textTranslate: ITranslate? = null

    companion object {
        /**
         * @param ocrResult          OcrResult 对象
         * @param isOfflineResult    是否是离线结果页面
         */
        fun startPage(
            context: Context,
            ocrResult: OcrResult,
            isOfflineResult: Boolean
        ) {
            // These extra keys must match the ones init reads back. OcrResult travels as a
            // Serializable extra.
            val intent = Intent(context, OcrEditResultActivity::class.java)
                .putExtra("ocrResult", ocrResult)
                .putExtra("isOfflineResult", isOfflineResult)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityOcrEditResultBinding {
        return ActivityOcrEditResultBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvRight(R.string.重拍)
        setTvTitle(R.string.编辑)

        isOfflineResult = intent.getBooleanExtra("isOfflineResult", false)
        // API 33 and above use the typed getSerializableExtra. Older versions use the untyped call
        // and cast the result to OcrResult.
        ocrEditResult = if (Build.VERSION.SDK_INT >= 33) {
            val serializableExtra: OcrResult? = intent.getSerializableExtra(
                "ocrResult",
                OcrResult::class.java
            )
            serializableExtra
        } else {
            val serializableExtra2: Serializable? = intent.getSerializableExtra(
                "ocrResult"
            )
            serializableExtra2 as OcrResult
        }

        binding.ivRefreshCode.visibility = if (isOfflineResult) View.GONE else View.VISIBLE
        binding.editFrom.isEnabled = !isOfflineResult

        // Each buffer collects one line per block, region or region line, and each entry ends with
        // "\n". If ocrEditResult is null, both stay empty.
        val source = StringBuffer()
        val tageText = StringBuffer()
        ocrEditResult?.let {
            // For online results where LoginManage.isHuaweiDevice() is true, each words_block_list
            // entry adds its words to the source and its translate value to the target.
            if (!isOfflineResult && LoginManage.isHuaweiDevice()) {
                it.words_block_list?.forEach {
                    source.append(it.words).append("\n")
                    tageText.append(it.translate).append("\n")
                }
            } else {
                it.regions?.forEach { data ->
                    var tempSource = ""
                    var tempTargetText = ""
                    // Online regions give one line each: all line texts are joined by single
                    // spaces. For example, lines "Hello" and "world" become "Hello world". A null
                    // or empty region translation falls back to "xx".
                    if (!isOfflineResult) {
                        // the text of every line in the region is kept, joined by spaces
                        data.lines?.forEach { line ->
                            tempSource = if (tempSource.isEmpty()) "${line.text}" else "$tempSource ${line.text}"
                        }
                        val translation = data.translation
                        val result = if (!translation.isNullOrEmpty()) {
                            translation
                        } else {
                            "xx"
                        }
                        tempTargetText = result

                        source.append(tempSource).append("\n")
                        tageText.append(tempTargetText).append("\n")

                    } else {
                        // Offline regions keep every line separate in both buffers, taken from
                        // line.text and line.translation. Because these are string templates, a
                        // null value shows up as the text "null".
                        data.lines?.forEach { line ->
                            tempSource = "${line.text}"
                            tempTargetText = "${line.translation}"

                            source.append(tempSource).append("\n")
                            tageText.append(tempTargetText).append("\n")
                        }
                    }
                    Log.d("获取结果页面", "02source=${source};;tageText=${tageText}")
                }
            }
        }
        // The views are filled only after the whole loop, so the field and the result view show
        // the complete text at once.
        binding.editFrom.setText(source)
        binding.tvResult.text = tageText

        getShareData()
        initListener()
        initObserver()
    }


    private fun getShareData() {
        // The cache tags are the OCR service id followed by "FROM" or "TO". If nothing is cached
        // for a tag, the OCR default language is used instead.
        fromLanData = LanCacheUtils.getInstance().getItemByTag(LxService.OCR.id().toString() + "FROM")
        toLanData = LanCacheUtils.getInstance().getItemByTag(LxService.OCR.id().toString() + "TO")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("ocr")
        }
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("ocr")
        }
    }


    private fun initListener() {

        binding.imgEnlargeSource.setOnClickListener {
            ShowTextActivity
                .startActivity(this@OcrEditResultActivity, binding.editFrom.text.toString())
        }

        binding.imgEnlarge.setOnClickListener {
            ShowTextActivity
                .startActivity(
                    this@OcrEditResultActivity,
                    binding.tvResult.text.toString()
                )
        }

        binding.ivRefreshCode.setOnClickListener {
            // fastClick stops rapid repeated taps from starting overlapping spins and duplicate
            // translation requests.
            if (fastClick()) return@setOnClickListener
            addRotationAnimator(it)
        }
    }

    private fun addRotationAnimator(imageView: View) {
        // 参数： view, "rotation", 起始角度, 结束角度
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 720f)
        rotationAnimator.duration = 600 // 动画持续时间（毫秒）
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.start()
        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            // Translation starts only when the spin finishes, not at the moment of the tap. It
            // always uses the field's current text.
            override fun onAnimationEnd(p0: Animator) {
                // The text first goes through ViolationContentUtil.replaceContent, and nothing is
                // sent if the result is null or empty. The current time in milliseconds, as a
                // string, goes along with each request.
                val content =
                    ViolationContentUtil.replaceContent(binding.editFrom.text.toString())
                if (!content.isNullOrEmpty()) {
                    textTranslate?.text2TextTranslate(
                        content,
                        System.currentTimeMillis().toString()
                    )
                }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
    }

    private fun initObserver() {
        initTranslate()
    }

    private fun initTranslate() {
        textTranslate = BGTTranslate.getTranslate()
        // Two listeners are registered. State results store their state in mSceneId. Text results
        // replace the result view with their target text, and null data is ignored.
        textTranslate?.setResultListener(object : StateResultListener() {
            override fun onResult(data: StateResult?) {
                super.onResult(data)
                mSceneId = data?.state
            }
        })
        textTranslate?.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult?) {
                super.onResult(data)
                data?.let {
                    binding.tvResult.text = it.target
                }
            }
        })
        // The names are crossed: shareValueFrom holds the target language code and shareValueTo
        // holds the source code. Codes containing "zh" are kept whole; any other code is cut at
        // its first hyphen. For example, "en-US" becomes "en", while "zh-CN" stays "zh-CN".
        val shareValueFrom = toLanData.code
        val shareValueTo = fromLanData.code
        val tolanguageCode = if (shareValueFrom.contains("zh")) {
            shareValueFrom
        } else {
            if (shareValueFrom.contains("-")) {
                shareValueFrom.split("-")[0]
            } else {
                shareValueFrom
            }
        }
        val fromlanguageCode = if (shareValueTo.contains("zh")) {
            shareValueTo
        } else {
            if (shareValueTo.contains("-")) {
                shareValueTo.split("-")[0]
            } else {
                shareValueTo
            }
        }
        // The source code is passed before the target code, and the session is built for the TEXT
        // service rather than OCR, since it translates plain edited text.
        textTranslate?.init(
            buildParams(
                fromlanguageCode,
                tolanguageCode,
                LxService.TEXT
            )
        )
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        // Closes OcrResultActivity by class name so the back stack does not return there. This
        // page then waits 500 ms before finishing; because it runs in lifecycleScope, the wait is
        // cancelled if the activity is destroyed first.
        ITourBudsApplication.finishActivityClassName("OcrResultActivity")

        lifecycleScope.launch {
            delay(500)
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The translator is closed with MMKVConstant.MANAGEMENT_BILLING and then dropped, so the
        // refresh path cannot reach it afterwards.
        textTranslate?.close(MMKVConstant.MANAGEMENT_BILLING)
        textTranslate = null
    }
}
