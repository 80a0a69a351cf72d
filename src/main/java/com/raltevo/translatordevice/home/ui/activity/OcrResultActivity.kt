/*
 * Shows a captured photo, runs recognition and translation on it, and draws the result over the
 * image. The path, rotation and bitmap are read and checked in init, and then the language pair is
 * loaded. After that, initOcrTranslate configures the engine, StateListener.onState starts
 * recognition in ocrResultPic, and OcrListener.onResult hands the data to the result view.
 * Changing the target language, swapping the pair or tapping the translate button repeats the init
 * step, which leads to a fresh recognition. The engine is released and the bus subscription is
 * dropped in onDestroy.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.customview.ResultView
import com.raltevo.translatordevice.databinding.ActivityOcrResultBinding
import com.raltevo.translatordevice.home.data.OcrResult
import com.raltevo.translatordevice.home.event.ExLanEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.interfces.NewOcrResultListener
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LoginManage
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import me.littlecheesecake.croplayout.util.ImageHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class OcrResultActivity : BaseBindingActivity<ActivityOcrResultBinding>() {

    /**
     * Assigned only after a successful decode, and read later by the deferred sizing call in init.
     */
    private lateinit var bitmap: Bitmap
    private var filePath: String? = null
    /**
     * Falls back to 0 when the launching intent has no rotation extra.
     */
    private var rotation: Int = 0

    private var ocrTranslate: ITranslate? = null
    private lateinit var loadingPopup: LoadingPopupView

    companion object {

        /**
         * The extra keys here must match the ones init reads back.
         */
        fun startPage(context: Context, filePath: String, rotation: Int) {
            val intent = Intent(context, OcrResultActivity::class.java)
                .putExtra("filePath", filePath)
                .putExtra("rotation", rotation)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityOcrResultBinding {
        hasLayoutTop = false
        return ActivityOcrResultBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Checking first stops a second register call from throwing if init runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        filePath = intent.getStringExtra("filePath")
        rotation = intent.getIntExtra("rotation", 0)

        // If the path is empty or fails the file check, only a toast is shown, and no listeners or
        // engine are set up.
        if (!TextUtils.isEmpty(filePath) && FileConvertUntil.isCheckFile(filePath)) {

            val decoded: Bitmap? = BitmapFactory.decodeFile(filePath)
            // decodeFile returns null for unreadable or non-image files; returning here leaves
            // bitmap unset and skips all later setup.
            if (decoded == null) {
                ToastUtil.showLong(this, R.string.拍摄图片失败)
                return
            }
            bitmap = decoded

            Log.d("OCR翻译", "filePath-->$filePath;;${bitmap.width};;${bitmap.height}")

            // Must be set before getShareData, because the cached language tags are built from its
            // ordinal.
            mLxService = LxService.OCR
            // Both listeners must exist before initOcrTranslate registers them with the engine.
            ocrListener = OcrListener()

            stateListener = StateListener()


            loadingPopup = XPopup.Builder(mContext)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading(
                    "  ${getString(R.string.识别中)}  ",
                    R.layout.xpopup_center_impl_loading,
                    LoadingPopupView.Style.Spinner
                )

            binding.btnTranslate.visibility = View.GONE

            binding.btnModify.visibility = View.VISIBLE

            // Deferred until after layout so the view passes its real width and height rather than
            // zeros.
            binding.mResultView.post {
                binding.mResultView.setImgSize(
                    binding.mResultView.width,
                    binding.mResultView.height,
                    bitmap,
                    rotation
                )
            }

            binding.mResultView.setFailListener(object : ResultView.FailListener {
                override fun failResult() {
                    ToastUtil.showLong(
                        this@OcrResultActivity,
                        R.string.不能展示该图片存在违规信息
                    )
                    // Closes the screen whenever the result view reports it cannot show the image.
                    finish()
                }

            })


            // Languages must be loaded before initObserver, because initOcrTranslate reads
            // toLanData.code and fromLanData.code.
            getShareData()
            initListener()
            initObserver()

        } else {
            ToastUtil.showLong(this, R.string.拍摄图片失败)
        }
    }

    private fun getShareData() {

        // Tags are the service ordinal followed by FROM or TO, for example "2FROM" for ordinal 2;
        // the OCR defaults are used when nothing is cached.
        fromLanData =
            LanCacheUtils.getInstance().getItemByTag(mLxService.ordinal.toString() + "FROM")
        toLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.ordinal.toString() + "TO")

        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("ocr")
        }

        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("ocr")
        }

        upDataLan()

    }

    private fun initObserver() {
        initOcrTranslate()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvTo.setOnClickListener {
            changeLanguageTo()
            // Releases the current engine but keeps the reference, so a later TO language event
            // re-inits that same object.
            ocrTranslate?.release()
        }

        binding.tvFrom.setOnClickListener {
            changeLanguageFrom()
        }

        binding.btnModify.setOnClickListener {
            if (binding.mResultView.getResultData() != null) {
                OcrEditResultActivity.startPage(
                    this,
                    binding.mResultView.getResultData()!!,
                    false
                )
            } else {
                ToastUtil.showLong(this, "")
            }

        }

        binding.btnReplay.setOnClickListener {
            finish()
        }

        // Retry path: shows the spinner and re-inits, and the engine's state callback then starts
        // recognition again.
        binding.btnTranslate.setOnClickListener {
            loadingPopup.show()
            initOcrTranslate()
        }

        binding.imgSwitch.setOnClickListener {
            exchangeLanguage()
        }
    }

    private fun initOcrTranslate() {

        // Created once and reused across language changes until onDestroy clears it.
        if (ocrTranslate == null) {
            ocrTranslate = BGTTranslate.getTranslate()
        }

        ocrTranslate?.setResultListener(ocrListener)
        ocrTranslate?.setResultListener(stateListener)
        // The scene id chosen here also decides the mode passed to setOcrResult: 1 for "HuaWei",
        // otherwise 0.
        mSceneId = if (LoginManage.isHuaweiDevice()) "HuaWei" else "youdao"
        var toLan: String
        // Chinese codes are kept whole, and other codes lose any region suffix: "zh-CN" stays
        // "zh-CN", while "en-US" becomes "en".
        if (toLanData.code.contains("zh")) {
            toLan = toLanData.code
        } else {
            if (toLanData.code.contains("-")) {
                toLan = toLanData.code.split("-")[0]
            } else {
                toLan = toLanData.code
            }
        }
        var fromLan: String
        if (fromLanData.code.contains("zh")) {
            fromLan = fromLanData.code
        } else {
            if (fromLanData.code.contains("-")) {
                fromLan = fromLanData.code.split("-")[0]
            } else {
                fromLan = fromLanData.code
            }
        }


        val ocrParams = buildParams(fromLan, toLan, mLxService)
        ocrTranslate?.init(ocrParams)
    }

    /**
     * Called from StateListener after the engine reports a state, so init must already have run on
     * the engine.
     */
    private fun ocrResultPic() {

        if (ocrTranslate != null) {

            val ocrParams = HashMap<String, String>()
            //获取文件的宽高

            val imageHelper = ImageHelper.getBitmapFromPath(filePath)

            ocrParams["height"] = imageHelper.height.toString()
            ocrParams["width"] = imageHelper.width.toString()
            // Each request gets a millisecond timestamp as its id.
            ocrParams["id"] = System.currentTimeMillis().toString()


            Log.d("OCR翻译", "ocrResultPic-->${imageHelper.width};;${imageHelper.height}")

            ocrTranslate?.ocrTranslate(filePath, ocrParams)

        }
    }

    private lateinit var ocrListener: OcrListener

    /**
     * On success it hides the retry button, shows the edit button and closes the spinner; on error
     * it does the reverse.
     */
    inner class OcrListener : NewOcrResultListener() {
        override fun onResult(data: OcrResult?) {
            super.onResult(data)
            binding.btnTranslate.visibility = View.GONE
            binding.btnModify.visibility = View.VISIBLE
            loadingPopup.smartDismiss()
            Log.d("OCR翻译", "onResult 回调成功=${GsonTools().toJson(data)}")

            binding.mResultView.setOcrResult(data, if (mSceneId == "HuaWei") 1 else 0)
        }

        override fun onError(errorCode: String?) {
            super.onError(errorCode)
            Log.d("OCR翻译", "errorCode-->$errorCode")
            loadingPopup.smartDismiss()
            binding.btnTranslate.visibility = View.VISIBLE
            binding.btnModify.visibility = View.INVISIBLE
            // Only these two codes show a message; any other code just restores the retry button.
            if (errorCode == "10023") {
                ToastUtil.showLong(
                    this@OcrResultActivity,
                    R.string.图片翻译失败
                )
            } else if (errorCode == "10022") {
                ToastUtil.showLong(
                    this@OcrResultActivity,
                    R.string.无识别结果
                )
            }
        }
    }

    private lateinit var stateListener: StateListener

    inner class StateListener : StateResultListener() {
        /**
         * Every state callback starts recognition, whatever the state value is.
         */
        override fun onState(state: ResultState?) {
            super.onState(state)
            Log.d("OCR翻译", "state==${state?.name}")
            ocrResultPic()
        }


        override fun onError(errorCode: String?) {
            super.onError(errorCode)
            loadingPopup.smartDismiss()
            binding.btnTranslate.visibility = View.VISIBLE
            binding.btnModify.visibility = View.INVISIBLE
        }

    }

    /**
     * The target name is compared with the on-screen label before upDataLan refreshes it, so a
     * re-init happens only when the swap changed the target. It returns false on every path.
     */
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()) {
            EventBus.getDefault().post(ExLanEvent())

            // Example: with from A and to B, a successful swap makes toLanData A, which differs
            // from the label B, so recognition runs again.
            if (toLanData.name != binding.tvTo.text.toString()) {
                loadingPopup.show()
                initOcrTranslate()
            }
            upDataLan()
        }
        return false
    }

    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        // Ignores events meant for other services or carrying no language.
        if (event.choice == mLxService.id() && event.data != null) {
            // A new source language only updates the labels, while a new target also restarts
            // recognition.
            if (event.type == "FROM") {
                fromLanData = event.data!!
            } else if (event.type == "TO") {

                toLanData = event.data!!
                loadingPopup.show()
                initOcrTranslate()
            }

            upDataLan()
        }

    }


    private fun upDataLan() {
        binding.tvFrom.text = fromLanData.name
        binding.tvTo.text = toLanData.name
    }

    override fun onDestroy() {
        // The engine is released before super.onDestroy, and the null reference keeps later calls
        // from reaching the released engine.
        ocrTranslate?.release()
        ocrTranslate = null
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
