/*
 * Lets the user pick the source or target language for one offline feature, chosen by the
 * "tzServiceID" and "lanType" extras that bindIntent writes. init loads the language currently
 * saved for each direction through OfflineLanUtils, then observes the ViewModel's list and trims
 * it per feature and side before handing it to the adapter. Tapping a fully downloaded item saves
 * it with OfflineLanUtils.saveOffline and returns RESULT_OK. Tapping any other item opens a tips
 * dialog that can start OfflineDownloadActivity, and the list is reloaded when that screen
 * returns.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityOfflineLanguageBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.OfflineLanAdapter
import com.raltevo.translatordevice.home.data.OfflineLanData
import com.raltevo.translatordevice.home.viewmodel.OfflineViewModels
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.ToastUtil
import common.velmevel.translate.base.TzService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

//选择离线语言
@AndroidEntryPoint
class OfflineLanguageActivity :
    BaseBindingActivity<ActivityOfflineLanguageBinding>() {
    override fun createBinding(): ActivityOfflineLanguageBinding {
        return ActivityOfflineLanguageBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var adapter: OfflineLanAdapter

    //0===源语言，1===目标语言
    var lanType = 0

    val viewMode by viewModels<OfflineViewModels>()
    var toLanOfflineLanData: OfflineLanData? = null
    var fromLanOfflineLanData: OfflineLanData? = null

    //TzService: 当前离线功能的枚举类
    var tzService: TzService? = TzService.LIVE_OFFLINE

    override fun init() {
        lanType = intent.getIntExtra("lanType", 0)
        setTvTitle(if (lanType == 0) R.string.源语言 else R.string.目标语言)
        // Without the extra, the id of the initial LIVE_OFFLINE value is the default, so the
        // screen falls back to live offline.
        tzService = TzService.getById(intent.getIntExtra("tzServiceID", tzService!!.id()))
        //按离线功能设置默认语言
        when (tzService) {
            // These four features load the language saved for both directions, defaulting to the
            // Chinese string for the target and the English string for the source. The click
            // handler compares against these to reject a pair whose two sides are the same
            // language.
            TzService.LIVE_OFFLINE,
            TzService.DIALOGUE_OFFLINE,
            TzService.TEXT_OFFLINE,
            TzService.OCR_OFFLINE,
            -> {
                val chinese = getString(R.string.chinese)
                toLanOfflineLanData =
                    OfflineLanUtils.getOfflineLanTo(tzService!!, chinese)
                val english = getString(R.string.english)
                fromLanOfflineLanData =
                    OfflineLanUtils.getOfflineLanFrom(tzService!!, english)
            }

            // Only the source side is loaded here and toLanOfflineLanData stays null, but ASR taps
            // take the final branch of the click handler, which never compares.
            TzService.ASR_OFFLINE -> {
                val english = getString(R.string.english)
                fromLanOfflineLanData =
                    OfflineLanUtils.getOfflineLanFrom(tzService!!, english)
            }

            else -> {

            }
        }
        binding.rcv.adapter = adapter
        viewMode.list.observe(this) {
            // A null list, or one of four items or fewer, is ignored and the adapter keeps
            // whatever it showed before.
            if (!it.isNullOrEmpty() && it.size > 4) {
                //翻译离线目标语言
                if (tzService == TzService.TEXT_OFFLINE) {
                    adapter.setList(it)
                } else if (tzService != TzService.ASR_OFFLINE && tzService != TzService.OCR_OFFLINE && tzService != TzService.DIALOGUE_OFFLINE) {
                    if (lanType != 0) {
                        adapter.setList(it)
                    } else {
                        val list = it.subList(0, 4)
                        adapter.setList(list)
                    }
                } else {
                    // ASR, OCR and dialogue show only the first four items on both sides. subList
                    // returns a view backed by the observed list, not a copy.
                    val list = it.subList(0, 4)
                    adapter.setList(list)
                }
            }
        }

        // Starts loading. The observer above fills the adapter once the LiveData posts a value.
        viewMode.getListDownResource()

//        点击事件【下载离线包】
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position)
            Log.d(
                "下载离线包1--->",
                "tzService===" + tzService + ";;;" + "lanType===" + lanType + ";;;"
            )
            // An item counts as selectable only when state is 2 and its downloaded size equals its
            // full size. Anything else sends the user to the download prompt.
            if (data.state == 2 && data.downSize == data.size) {
                if (tzService == TzService.DIALOGUE_OFFLINE || tzService == TzService.LIVE_OFFLINE) {
                    if (lanType == 0) {
                        // Choosing a source equal to the saved target is refused with a toast, and
                        // the activity stays open.
                        if (toLanOfflineLanData?.code == data.textCode) {
                            Log.d(
                                "下载离线包2--->",
                                " toLanOfflineLanData?.code===" + toLanOfflineLanData?.code + ";;;" + "item.textCode===" + data.textCode
                            )
                            ToastUtil.showLong(this, R.string.不支持该语言对)
                            return@setOnItemClickListener
                        }
                    }

                    // This is the mirror check for the target side against the saved source.
                    if (lanType == 1) {
                        if (fromLanOfflineLanData?.code == data.textCode) {
                            Log.d(
                                "下载离线包3--->",
                                "fromLanOfflineLanData?.code===" + fromLanOfflineLanData?.code + ";;;" + "item.textCode===" + data.textCode + ";;;"
                            )
                            ToastUtil.showLong(this, R.string.不支持该语言对)
                            return@setOnItemClickListener
                        }
                    }

                    Log.d(
                        "下载离线包4--->",
                        "item.textCode===" + data.textCode + ";;;item.lanName===" + data.lanName + ";;;"
                    )

                    // textCode and lanName are asserted non-null, so an item missing either throws
                    // here.
                    val offlineLanData =
                        OfflineLanData(
                            data.textCode!!, data.lanName!!
                        )
                    OfflineLanUtils.saveOffline(tzService!!, lanType, offlineLanData)
                    // The boolean goes into this activity's own launch intent, which is then
                    // handed back as the result.
                    setResult(RESULT_OK, intent.putExtra("data", true))
                    finish()
                } else if (tzService == TzService.OCR_OFFLINE) {
                    //OCR离线
                    if (lanType == 0) {
                        // OCR applies the same same-language checks as live and dialogue, only
                        // without the logging.
                        if (toLanOfflineLanData?.code == data.textCode) {
                            ToastUtil.showLong(this, R.string.不支持该语言对)
                            return@setOnItemClickListener
                        }
                    }
                    if (lanType == 1) {
                        if (fromLanOfflineLanData?.code == data.textCode) {
                            ToastUtil.showLong(this, R.string.不支持该语言对)
                            return@setOnItemClickListener
                        }
                    }
                    val offlineLanData =
                        OfflineLanData(
                            data.textCode!!, data.lanName!!
                        )
                    OfflineLanUtils.saveOffline(tzService!!, lanType, offlineLanData)
                    setResult(RESULT_OK, intent.putExtra("data", true))
                    finish()
                } else {
                    // Text, ASR and any other feature save the choice without comparing it to the
                    // other side.
                    val offlineLanData =
                        OfflineLanData(
                            data.textCode!!, data.lanName!!
                        )
                    OfflineLanUtils.saveOffline(tzService!!, lanType, offlineLanData)
                    setResult(RESULT_OK, intent.putExtra("data", true))
                    finish()
                }
            } else {
                showTips()
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. The
     * callback reloads the list whatever the result code, so newly downloaded packs appear.
     */
    private val selectLanResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewMode.getListDownResource()
    }

    private fun showTips() {
        val wifiDialog = TextTipsDialog.newInstance(TipsType.DOWN_OFFLINE_LAN)
        wifiDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                // Only clickType 1 starts the download screen. Any other value does nothing here.
                if (clickType == 1) {
                    // lanType is passed as a string along with the fixed "ASR" argument, and the
                    // feature is forwarded unchanged.
                    selectLanResult.launch(
                        OfflineDownloadActivity.bindIntent(
                            this@OfflineLanguageActivity,
                            tzService!!,
                            lanType.toString(), "ASR"
                        )
                    )
                }
            }
        })
        wifiDialog.show(supportFragmentManager, "下载离线包提示")
    }


    companion object {
        /**
         * The extra keys here must match the ones init reads: "tzServiceID" for the feature and
         * "lanType" for 0 (source) or 1 (target).
         */
        fun bindIntent(context: Context, tzServiceID: Int, lanType: Int): Intent {
            return Intent(
                context,
                OfflineLanguageActivity::class.java
            ).putExtra("tzServiceID", tzServiceID)
                .putExtra("lanType", lanType)
        }
    }

}
