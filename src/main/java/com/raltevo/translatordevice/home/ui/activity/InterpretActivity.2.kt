package com.raltevo.translatordevice.home.ui.activity

import android.media.projection.MediaProjectionManager
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.viewmodel.DiffDemoCallback
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InterpretActivity : BaseActivity<ActivityCaptureTranslateBinding>(), SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {
    private lateinit var manager: MediaProjectionManager
    lateinit var captureTranslateAdapter: CaptureTranslateAdapter
    lateinit var managerLinearLayout: LinearLayoutManager
    private var isSavaData = false/** 是否保存了数据*/
    private var needTTS = false
    private var subType = ""
    private var subString = ""
    private lateinit var sessionId: String
    private var captureType: String? = null
    private var needRecord = false
    var textFinal: String = ""

    private fun initView() {
        manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // When data was already saved, sessionId and subString keep their earlier values instead
        // of being rebuilt from a new timestamp and the intent.
        if (!isSavaData) {
            sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()
            // toString() on a missing extra yields the text "null", which is not empty, so an
            // absent extra falls into the no-underscore branch rather than the else at the end.
            subString = getIntent().getStringExtra("SUBTYPE").toString()
        }

        if (subString.isNotEmpty()) {
            // SUBTYPE is expected as "<captureType>_<subType>", for example "62_xxx" gives
            // captureType "62" and subType "xxx". A string with no underscore gives a split size
            // of 1 and ends the screen with an unknown-error toast.
            if (subString.split("_").size > 1) {
                subType = subString.split("_")[1]
                captureType = subString.split("_")[0]
                binding.tvTitle.text = titleName()
                Log.d("是否开启语音播报--->", Condition.isPariBroadcast().toString());
                //这几种类型不播报
                needTTS = when (captureType) {
                    "94",
                    "62",
                    "42",
                        -> {
                        false
                    }

                    else -> {
                        //播报取决于设备能力以及响应键值
                        (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave80s() || Condition.isHave19()) && Condition.isPariBroadcast()
                    }
                }

                // Recording defaults to on when the preference has never been written.
                needRecord = sharePre.getBoolean("need_recorder", true)

                if (captureType == "94"||captureType=="62"||captureType=="42") {
                    binding.ivHard.visibility = View.GONE
                }
                // The first segment must parse as an Int; a non-numeric prefix throws
                // NumberFormatException here instead of reaching the toast below.
                mLxService = LxService.getById(subString.split("_")[0].toInt())
                if (mLxService == null) {
                    ToastUtil.showShort(this, "连接翻译官失败")
                    finish()
                    return
                }
            } else {
                ToastUtil.showLong(this, R.string.未知异常)
                // finish() does not return, so execution continues to the mLxService check below.
                // That check still ends the method if the service was never set.
                finish()
            }
            if (mLxService == null) {
                ToastUtil.showShort(this, "连接翻译官失败")
                finish()
                return
            }

            when (captureType) {
                "1" -> { //基础同声传译
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.基础同声传译说明))
                    binding.layerBottom.visibility = View.INVISIBLE
                }

                "31" -> { //高精同声传译
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.高精同声传译说明))
                    binding.layerBottom.visibility = View.INVISIBLE
                }

                "62" -> {//基础会议转写
                    binding.tvAsrFrom.visibility = View.VISIBLE
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.基础会议转写说明))
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    languageBinding.layerLanguage.background = null
                }

                "42" -> {//高精会议转写
                    binding.tvAsrFrom.visibility = View.VISIBLE
                    binding.tvTips.visibility = View.VISIBLE
                    initTvTip(getString(R.string.高精会议转写说明))
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    languageBinding.layerLanguage.background = null
                }

                "94" -> {//高精影音同传
                    binding.tvTips.visibility = View.VISIBLE
                    if (Condition.isHaveMchat()) {
                        binding.layerBottom.visibility = View.INVISIBLE
                    }
                    initTvTip(getString(R.string.高精影音同传说明))
                }

                "91" -> {//现场同传
                    binding.tvTips.visibility = View.VISIBLE
                    binding.tvTips.text = getString(R.string.现场同传不再提示内容)
                }
            }

            managerLinearLayout = LinearLayoutManager(this)
            binding.rcv.layoutManager = managerLinearLayout
            // With the animator and view animation cleared, frequent diff updates of the streaming
            // text redraw in place without item animations.
            binding.rcv.itemAnimator = null
            binding.rcv.animation = null

            // Reached only after the null checks above have passed, so mLxService is set here.
            captureTranslateAdapter = CaptureTranslateAdapter(null, mLxService.name())
            captureTranslateAdapter.setDiffCallback(DiffDemoCallback())
            binding.rcv.adapter = captureTranslateAdapter
            Log.d("subString0------>", subString)
            subType?.let {
                Log.d("subType------>", it)
            }

        } else {
            ToastUtil.showShort(this, "连接翻译官失败")
            finish()
        }
    }

    /**获取缓存语言*/
    private fun getShareData() {
        if (captureType == "62") {
            // Meeting transcription (62) caches per app language and service, for example
            // "zh-CN_62FROM". Other types use the service id alone, for example "62FROM".
            fromLanData =
                LanCacheUtils.getInstance().getItemByTag("${AppUtil.languageType}_${mLxService.id()}FROM")
            if (fromLanData == null) {
                fromLanData =
                    LanCacheUtils.getInstance().getDefaultAutoDialogueFrom(getString(R.string.英语美国))
            }
            // Saving straight after the read keeps the tag filled, so later opens take the cached
            // branch.
            LanCacheUtils.getInstance().saveItemByTag(
                fromLanData, "${AppUtil.languageType}_${mLxService.id()}FROM"
            )
            toLanData =
                LanCacheUtils.getInstance().getItemByTag("${AppUtil.languageType}_${mLxService.id()}TO")
            if (toLanData == null) {
                toLanData =
                    LanCacheUtils.getInstance().getDefaultAutoDialogueFrom(getString(R.string.英语美国))
            }
            LanCacheUtils.getInstance().saveItemByTag(
                toLanData, "${AppUtil.languageType}_${mLxService.id()}TO"
            )
            // Only the source language is shown for this type.
            binding.tvAsrFrom.text = fromLanData.name
            Log.d("国家语言--->", GsonTools().toJson(fromLanData).toString())
        } else {
            //针对标准同传的特殊处理
            when (captureType) {
                "1" -> {
                    // For type "1", a non-"zh-CN" app language reads the cached pair crosswise:
                    // the FROM slot is filled from the "TO" tag and the TO slot from the "FROM"
                    // tag. The defaults are swapped the same way, Chinese as source and English as
                    // target. The saves below then write them back under the straight tags, so the
                    // stored pair flips on each such open.
                    if (AppUtil.languageType != "zh-CN") {//中文语言特殊处理
                        fromLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                        toLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                        if (fromLanData == null) {
                            // The default is round-tripped through JSON so the cache holds its own
                            // LanguageData instance, not the object that getDefaultLanguageTo
                            // returned.
                            fromLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageTo(
                                        "speech",
                                        getString(R.string.chinese)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                        if (toLanData == null) {
                            toLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                        "speech",
                                        getString(R.string.英语)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                    } else {
                        fromLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                        toLanData =
                            LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                        if (fromLanData == null) {
                            fromLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                        "speech",
                                        getString(R.string.英语)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                        if (toLanData == null) {
                            toLanData = GsonTools().fromJson(
                                GsonTools().toJson(
                                    LanCacheUtils.getInstance().getDefaultLanguageTo(
                                        "speech",
                                        getString(R.string.chinese)
                                    )
                                ), LanguageData::class.java
                            )
                        }
                    }
                }

                else -> {
                    fromLanData = LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}FROM")
                    toLanData = LanCacheUtils.getInstance().getItemByTag("${mLxService.id()}TO")
                    if (fromLanData == null) {
                        fromLanData = GsonTools().fromJson(
                            GsonTools().toJson(
                                LanCacheUtils.getInstance().getDefaultLanguageFrom(
                                    "speech",
                                    getString(R.string.英语)
                                )
                            ), LanguageData::class.java
                        )
                    }
                    if (toLanData == null) {
                        toLanData = GsonTools().fromJson(
                            GsonTools().toJson(
                                LanCacheUtils.getInstance().getDefaultLanguageTo(
                                    "speech",
                                    getString(R.string.chinese)
                                )
                            ), LanguageData::class.java
                        )
                    }
                }
            }
            // These saves run for every non-62 type, so the defaults chosen above become the
            // cached pair.
            LanCacheUtils.getInstance().saveItemByTag(fromLanData, "${mLxService.id()}FROM")
            LanCacheUtils.getInstance().saveItemByTag(toLanData, "${mLxService.id()}TO")
            // Type 42 shows only the source language in the ASR label. The other types fill both
            // sides of the language bar.
            if (captureType == "42") {
                binding.tvAsrFrom.text = fromLanData.name
            } else {
                languageBinding.tvFrom.text = fromLanData.name
                languageBinding.tvTo.text = toLanData.name
            }
        }

    }
}
