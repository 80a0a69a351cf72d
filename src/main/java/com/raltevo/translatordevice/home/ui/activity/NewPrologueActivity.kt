/*
 * Lets the user set up the opening statement for VOIP telephone translation: a switch stored in
 * MMKV turns it on or off, and a language pair decides which sentences are shown. The pair can
 * come from three places: LanCacheUtils at start, LanguageTypeEvent messages on the EventBus, or
 * the swap button. Each path updates the labels and the shared currentPrologue, then reruns
 * initTranslate and initToTranslate. Those two use a fixed English or Chinese sentence when the
 * language matches; otherwise a BGTTranslate engine translates the English sentence and writes the
 * result back later. Every change to currentPrologue is saved through PrologueManage right away.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityNewPrologueBinding
import com.raltevo.translatordevice.home.data.PrologueBean
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PrologueManage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class NewPrologueActivity : Hilt_NewPrologueActivity<ActivityNewPrologueBinding>() {

    /**
     * Translates the English sentence into the from-language; its result fills tvResult and
     * currentPrologue.target.
     */
    private var forwardTranslate: ITranslate? = null  //正向翻译
    /**
     * Translates into the to-language; its result fills editPrologue and currentPrologue.source.
     */
    private var toTranslate: ITranslate? = null
    private var type: String? = ""

    /**
     * Created in init before getShareData writes it, so it exists before the first save.
     */
    private lateinit var currentPrologue: PrologueBean

    override fun init() {
        // The check stops a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        type = intent.getStringExtra("type")
        mLxService = LxService.VOIP_TELEPHONE_TRANSLATION
        // The bean must exist before getShareData fills it. getShareData must also load
        // fromLanData and toLanData before the two translate setups read them.
        currentPrologue = PrologueBean()
        setTvTitle(R.string.开场白)
        // Defaults to on when no value has been stored yet.
        binding.swPrologue.isChecked =
            MMKVUtils.getBoolean(MMKVConstant.OPEN_PROLOGUE, true)
        getShareData(mLxService)
        initTranslate()
        initToTranslate()
        binding.swPrologue.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKVUtils.putBoolean(
                MMKVConstant.OPEN_PROLOGUE, isChecked
            )
        }
        languageBinding.ivSwitch.setOnClickListener {
            upDataLan()
        }
    }


    /**
     * 获取默认语言
     */
    private fun getShareData(tag: LxService) {

        // Reads the keys built from the service id plus "FROM" or "TO", the same keys upDataLan
        // writes. A missing entry falls back to the default speech language.
        fromLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "FROM")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("speech")
        }

        toLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "TO")

        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
        }

        languageBinding.tvFrom.text = fromLanData.name
        languageBinding.tvTo.text = toLanData.name
        currentPrologue.from = fromLanData.code
        currentPrologue.to = toLanData.code
        savePrologueBean()
    }

    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        // Events for another service or without data are ignored. An event whose type is neither
        // FROM nor TO changes neither side but still refreshes the labels and translations.
        if (event.choice == mLxService.id() && event.data != null) {
            if (event.type == "FROM") {
                fromLanData = event.data
            } else if (event.type == "TO") {
                toLanData = event.data
            }

            // View updates and engine setup run on the main thread, because EventBus delivers on
            // the posting thread by default.
            lifecycleScope.launch(Dispatchers.Main) {

                languageBinding.tvFrom.text = fromLanData.name
                languageBinding.tvTo.text = toLanData.name
                currentPrologue.from = fromLanData.code
                currentPrologue.to = toLanData.code
                savePrologueBean()
                initTranslate()
                initToTranslate()
            }

        }
    }


    /**
     * 交换语言
     */
    private fun upDataLan() {
        // When fastClick returns true, the swap ends with nothing changed.
        if (fastClick()) return
        // Swaps through a temporary: from A, to B becomes from B, to A.
        val lanFrom = fromLanData
        fromLanData = toLanData
        toLanData = lanFrom
        // The pair is stored under two key schemes: this one, prefixed with AppUtil.languageType,
        // and the plain service-id keys further down, which getShareData reads on the next start.
        LanCacheUtils.getInstance()
            .saveItemByTag(fromLanData, AppUtil.languageType + "_" + mLxService.id() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(
            toLanData, AppUtil.languageType + "_" + mLxService.id() + "TO"
        )
        languageBinding.tvFrom.text = fromLanData.name
        languageBinding.tvTo.text = toLanData.name
        currentPrologue.from = fromLanData.code
        currentPrologue.to = toLanData.code

        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")
        setLanguageText()
        savePrologueBean()
        initTranslate()
        initToTranslate()
        // This activity is itself registered and the event carries this service's id, so its own
        // onLanguageEvent also receives the event and refreshes the labels and translations again.
        sendEvent()
    }

    private fun initToTranslate() {
        // English and Chinese targets get the fixed sentence directly, with no engine. Example: a
        // to-language of zh writes the Chinese sentence into editPrologue and source, then
        // returns.
        if (toLanData.textCode == "en") {
            binding.editPrologue.setText("I'm going to use a translator to talk to you, is that okay?")
            currentPrologue.source = binding.editPrologue.text.toString()
            savePrologueBean()
            return
        }
        if (toLanData.textCode == "zh") {
            binding.editPrologue.setText("我将使用翻译软件和你聊天，可以吗？")
            currentPrologue.source = binding.editPrologue.text.toString()
            savePrologueBean()
            return
        }
        toTranslate = BGTTranslate.getTranslate()
        // The translation request is sent only when the engine reports ResultState.START. init is
        // called last, after both listeners are set.
        toTranslate?.setResultListener(object : StateResultListener() {
            override fun onState(state: ResultState?) {
                super.onState(state)
                if (state == ResultState.START) {
                    toTranslate?.text2TextTranslate(
                        "I'm going to use a translator to talk to you, is that okay?", null
                    )
                }
            }
        })

        // The translated text replaces the edit box, and source is then read back from the box so
        // the saved value matches what is shown.
        toTranslate?.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult?) {
                super.onResult(data)
                Log.d("翻译结果", "to-->${data?.target}")
                binding.editPrologue.setText(data?.target)
                currentPrologue.source = binding.editPrologue.text.toString()
                savePrologueBean()
            }
        })

        // The source language is always "en" because the input sentence is English. Example: a
        // to-language of ja gives an en to ja translation.
        toTranslate?.init(
            buildParams(
                "en", toLanData.textCode, LxService.TEXT
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    override fun exchangeLanguage(): Boolean {
        return false
    }




    override fun createBinding(): ActivityNewPrologueBinding {
        hasLayoutLanguage = true
        hasMe = true
        return ActivityNewPrologueBinding.inflate(layoutInflater)
    }

    /**
     * 翻译 i'm going to use a translator ...
     */
    private fun initTranslate() {
        Log.d("翻译结果", "语言-->${fromLanData.textCode};;${toLanData.textCode}")
        // Follows the same scheme as initToTranslate, but for the from-language, and writes
        // tvResult and target instead.
        val equals = fromLanData.textCode == "en"
        if (equals) {
            binding.tvResult.text = "I'm going to use a translator to talk to you, is that okay?"
            currentPrologue.target = binding.tvResult.text.toString()
            savePrologueBean()
            return
        }
        // This branch checks "zh-CN" while initToTranslate checks "zh". Like the English branch
        // above, it writes tvResult and target.
        if (fromLanData.textCode == "zh-CN") {
            binding.tvResult.text = "我将使用翻译软件和你聊天，可以吗？"
            currentPrologue.target = binding.tvResult.text.toString()
            savePrologueBean()
            return
        }
        forwardTranslate = BGTTranslate.getTranslate()

        forwardTranslate?.setResultListener(object : StateResultListener() {
            override fun onState(state: ResultState?) {
                super.onState(state)
                if (state == ResultState.START) {
                    forwardTranslate?.text2TextTranslate(
                        "I'm going to use a translator to talk to you, is that okay?", null
                    )
                }
            }
        })

        forwardTranslate?.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult?) {
                super.onResult(data)
                Log.d("翻译结果", "from-->${data?.target}")
                binding.tvResult.text = data?.target
                currentPrologue.target = binding.tvResult.text.toString()
                savePrologueBean()
            }
        })

        // Translates from "en" into the from-language. When from is en or zh-CN, the code returns
        // above and this engine is never created.
        forwardTranslate?.init(
            buildParams(
                "en", fromLanData.textCode, LxService.TEXT
            )
        )
    }

    /**
     * Saves the whole bean on every change, so PrologueManage holds the latest pair and texts,
     * including results that arrive later.
     */
    private fun savePrologueBean() {
        PrologueManage.save(currentPrologue)
    }

    /**
     * Carries both sides, with type FROM and the VOIP service id as choice, so subscribers for
     * this service receive the swapped pair.
     */
    private fun sendEvent() {
        val event = LanguageTypeEvent()
        event.data = fromLanData
        event.type = "FROM"
        event.choice = LxService.VOIP_TELEPHONE_TRANSLATION.id()
        event.toData = toLanData
        EventBus.getDefault().post(event)
    }

}
