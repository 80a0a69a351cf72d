/*
 * Runs a translated-call dial screen: a keypad and a country-code label build the number, and
 * contact search and a price lookup follow each key. Dialing passes a cooldown and length check,
 * then a quota request on the LoginViewModel whose observer calls dial(), then permission checks
 * in pexTips, then libphonenumber validation in getEndpoint(state). With
 * Config.VoIP_TRANSLATE_BY_BACKEND set, an HTTP session reply logs iVoIP in and dials; otherwise
 * an MQTT request is answered by GetEndpointEvent, whose credentials updateSettings decrypts. A
 * main-thread Handler runs label refreshes, recharge prompts, re-registration and conference
 * dialing.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper
import com.google.i18n.phonenumbers.PhoneNumberToTimeZonesMapper
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder
import com.lx.mqttlib.connect.MqttManager
import com.lx.mqttlib.mqttv3.IMqttToken
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.Country
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityDialBinding
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.PayPointEvent
import com.raltevo.translatordevice.home.adapter.DialAdapter
import com.raltevo.translatordevice.home.adapter.SearchContactAdapter
import com.raltevo.translatordevice.home.data.CallContact
import com.raltevo.translatordevice.home.data.ContactDetail
import com.raltevo.translatordevice.home.data.DialDetail
import com.raltevo.translatordevice.home.data.EndpointResponse
import com.raltevo.translatordevice.home.data.PrologueBean
import com.raltevo.translatordevice.home.data.UserSettings
import com.raltevo.translatordevice.home.db.CallContactDaoUtil
import com.raltevo.translatordevice.home.event.ConferenceEvent
import com.raltevo.translatordevice.home.event.GetEndpointEvent
import com.raltevo.translatordevice.home.event.GetTokenEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.UpdateContactVoIP
import com.raltevo.translatordevice.home.event.UpdateVoIPLanEvent
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TTSResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.login.viewmodel.LoginViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.payment.ui.TariffActivity
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.CountryActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.ContactsUtil
import com.raltevo.translatordevice.utils.CountryDaoUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.ExecutorUtils
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PhoneNumberInfo
import com.raltevo.translatordevice.utils.PrologueUtils
import com.raltevo.translatordevice.utils.RASUtils
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SuiteQuotaUntil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UmengEventUtil
import com.raltevo.translatordevice.utils.UserCostUtil
import com.raltevo.translatordevice.utils.UserSettingsUtil
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import com.raltevo.translatordevice.voip.data.CallMessage
import com.raltevo.translatordevice.voip.data.ContactVoIP
import com.raltevo.translatordevice.voip.data.Endpoint
import com.raltevo.translatordevice.voip.data.LinPhoneImpl
import com.raltevo.translatordevice.voip.data.TariffDetail
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper
import com.raltevo.translatordevice.voip.event.DismissEvent
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent
import com.raltevo.translatordevice.voip.interfaces.IVoIP
import it.sauronsoftware.base64.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialActivity : BaseBindingActivity<ActivityDialBinding>() {
    /**
     * Filled by the getSpeechSupportLanguage callback. It stays null until that callback runs, and
     * while it is null or empty the language rows fetch it again instead of opening the picker.
     * upDataNumber also looks up a contact's language codes in it.
     */
    private var languageDataList: List<LanguageData>? = null
    /**
     * Holds the data of the last successful GetEndpointEvent. updateSettings reads the encrypted
     * user name, the server and the password from it, so it must be assigned before that method
     * runs.
     */
    private var data: EndpointResponse.Data? = null
    private var languageEnDataList: List<LanguageData>? = null
    private var toTextTranslate: ITranslate? = null
    private var fromTextTranslate: ITranslate? = null
    /**
     * Speaks the translated prologue. Its state callbacks switch iVoIP's TTS-playing flag, so the
     * call side knows when synthesized audio is being played.
     */
    var ttsTranslate: ITranslate? = null
    var userSettings: UserSettings? = null
    /**
     * Keeps the state passed to pexTips while the READ_PHONE_STATE request is pending, so that
     * onRequestPermissionsResult can hand the same value to getEndpoint(state) once the user
     * grants it.
     */
    var states = 0
    /**
     * Message codes for the Handler below. PROLOGUE is used only as the request code when
     * NewPrologueActivity is opened for a result.
     */
    private val UPDATE_TEXT = 101
    private val REQUEST_FOCUS = 102
    private val PROLOGUE = 103
    private val SHOW_RECHARGE = 104
    private val REFRESH_REGISTER = 105
    private val GO_CONFERENCE = 106
    /**
     * Counter checked inside onGetEndpointEvent's error branch. It is reset to 0 after the count
     * reaches 2.
     */
    private var times = 0
    private var type: String? = null
    private var mAudioManager: AudioManager? = null
    private var mToneGenerator: ToneGenerator? = null
    /**
     * Mirrors the system setting for dial-pad tones; initSound reads it once, and playTone returns
     * at once while it is false.
     */
    private var mDTMFToneEnabled = false
    /**
     * The number being dialed. It is rewritten at each step: first the cleaned field text, then
     * the country code plus the field, then digits only. For example label "+44" and field "7700
     * 900123" give "447700900123".
     */
    private var number: String? = null
    /**
     * Set to the requested number when getEndpoint(uid, number) starts, and set back to null when
     * a GetEndpointEvent arrives.
     */
    private var lastNumber: String? = null
    private var numberLast: String? = null
    private var searchContactList: List<CallContact>? = null
    private var searchContactAdapter: SearchContactAdapter? = null
    private var iVoIP: IVoIP? = null
    /**
     * Country code without "+" in most places, for example "44". getPrice first stores the raw
     * label text, so the value is "+44" when getPrice returns before stripping the sign.
     */
    private var countryCode = ""
    /**
     * Guards mToneGenerator, so the creation in initSound and the startTone call in playTone never
     * run on it at the same time.
     */
    private val mToneGeneratorLock = Any()
    private val TONE_LENGTH_MS = 150
    private val vm: LoginViewModel by viewModels()
    /**
     * Loaded from MMKV under modeTips at the end of init, with 0 as the default. The UPDATE_TEXT
     * handler forces it to 1 and saves it when the language pair is not a basic pair.
     */
    private var modelType=1
    /**
     * MMKV key built from the model constant and the current UI language type, so each UI language
     * keeps its own stored modelType.
     */
    private val modeTips = "dial${MMKVConstant.TranslateModel}_${AppUtil.languageType}"
    private var USA_CANADA_CODE = "+1"
    val REQUEST_READ_PHONE_STATE = 1001
    /**
     * Quota returned by the service-quota observer, as a string. It is passed to getVoIPSession,
     * which stores it in UserCostUtil as the remaining time; it stays empty until a positive quota
     * arrives.
     */
    private var minutes: String = ""
    /**
     * Phone contacts, loaded on a worker thread by pexContactTips. getContactName tolerates null
     * or empty and then falls back to the VoIP contact database.
     */
    var contactDetailList: List<ContactDetail>? = null

    companion object {
        /**
         * Static, so the value outlives this activity instance. It is written from each
         * GetEndpointEvent and added to the MQTT endpoint request when the conditions in
         * getServiceContextIdByTranslateType hold.
         */
        @JvmField
        var channelId: Int? = null

        /**
         * Static flag that init sets to true each time the screen starts; getEndpoint(uid, number)
         * logs it.
         */
        @JvmField
        var showPrologue = true
    }

    /**
     * Clears hasLayoutTop before the binding is inflated, so the value is set before the base
     * class uses the new binding.
     */
    override fun createBinding(): ActivityDialBinding {
        hasLayoutTop = false
        return ActivityDialBinding.inflate(layoutInflater)
    }

    /**
     * Caches the AudioManager first, because playTone and changBluetoothVoice dereference it
     * later.
     */
    override fun init() {
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        mLxService = LxService.VOIPCALLER
        interpreterNumber = intent.getStringExtra("INTERPRETER_NUMBER")
        // An interpreter number switches the screen into interpreter mode. "+" and "-" are
        // removed, so "+1-555-0100" becomes "15550100". Later, onResume auto-dials it once and the
        // language and line rows ignore taps.
        if (!TextUtils.isEmpty(interpreterNumber)) {
            Config.interpreter = true
            interpreterNumber = interpreterNumber!!.replace("+", "").replace("-", "")
        } else {
            Config.interpreter = false
        }
        initView()
        iVoIP = LinPhoneImpl.getInstance()
        iVoIP?.init()
        // The route flag is restored from preferences, and defaults to the backend route when
        // nothing is stored. onGetEndpointEvent turns it off, and a successful getVoIPSession or
        // interpreter mode turns it back on.
        Config.VoIP_TRANSLATE_BY_BACKEND =
            sharePre.getBoolean("VoIP_TRANSLATE_BY_BACKEND", true)
        EventBus.getDefault().register(this)
        getSpeechSupportLanguage()
        getSpeechSupportLanguageByEn()
        // getDefaultCountry must fill the country-code label before processIntent, because
        // processNumber strips that label's prefix from incoming numbers.
        getDefaultCountry()
        showPrologue = true
        getShareData(mLxService)
        UserCostUtil.getInstance()
            .setUid(uid)
        processIntent()
        initSound()
        setListener()
        unreadCall()
        initObservation()
        // Read last, so that the UPDATE_TEXT message sent by getShareData can adjust the stored
        // value on the next Handler pass.
        modelType= MMKVUtils.getInt(modeTips,0)
    }

    /**
     * Resets audio routing to a normal mode with Bluetooth SCO and the speakerphone both off.
     * Nothing happens if the AudioManager was never obtained.
     */
    private fun changBluetoothVoice() {
        val mAudioManager = mAudioManager
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL)
            mAudioManager.stopBluetoothSco()
            mAudioManager.isBluetoothScoOn = false
            mAudioManager.isSpeakerphoneOn = false
        }
    }

    /**
     * Runs each time the view model publishes a quota for the number. The quota request is made
     * with 76 from the dial button, the VPN tip and a contact search hit. Any value above 0 is
     * kept in minutes and starts dial(); 0 or below opens the balance dialog instead.
     */
    private fun initObservation() {
        vm.serviceQuota.observe(this) {
            if (it > 0) {
                minutes = it.toString()
                dial()
            } else {
                showTipsText(TipsType.BALANCE_TIPS)
            }
        }
    }

    /**
     * The dialog's sure callback decides what happens next: clickType 0 closes this screen, 1
     * opens PointBalanceActivity, and any other value does nothing.
     */
    private fun showTipsText(tipsType: TipsType) {
        val dialog = TextTipsDialog.newInstance(tipsType)
        dialog.setDialogParams(true)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                when (clickType) {
                    0 -> {
                        finish()
                    }

                    1 -> {
                        startActivity(
                            Intent(
                                this@DialActivity,
                                PointBalanceActivity::class.java
                            )
                        )
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "购买点数")
    }


    /**
     * hasInterpreter makes onResume auto-dial interpreterNumber only once. The first resume sets
     * it and posts the call, and the next resume clears the interpreter number and
     * Config.interpreter.
     */
    private var interpreterNumber: String? = null
    private var hasInterpreter = false
    /**
     * Reads the cached source and target languages stored under "<service id>FROM" and "<service
     * id>TO", the same tags upDataNumber writes. When a tag is missing it falls back to the speech
     * defaults.
     */
    private fun getShareData(tag: LxService) {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "FROM")
        if (fromLanData == null) fromLanData =
            LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech")
        toLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "TO")
        if (toLanData == null) toLanData =
            LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
        // checkInterNational gets the current lists and both languages; its boolean result is not
        // used here, because UPDATE_TEXT is sent on the next line in every case.
        LanCacheUtils.getInstance().checkInterNational(mLxService, languageDataList, fromLanData, toLanData)
        handler.sendEmptyMessage(UPDATE_TEXT)
        Log.d("DialActivity 电话语言--->fromLanData", fromLanData!!.textCode)
        Log.d("DialActivity 电话语言--->toLanData", toLanData!!.textCode)
    }

    /**
     * Builds new translators only when addMsg saved a prologue message; addMsg returns false when
     * both languages share a code, so no translator is set up then. It is called again on each
     * language change, which replaces the previous instances.
     */
    private fun initTranslate() {
        if (!addMsg()) return
        Log.d("翻译结果", "--来了--")
        fromTextTranslate = BGTTranslate.getTranslate()
        fromTextTranslate!!.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult) {
                super.onResult(data)
                val bean = PrologueUtils.getInstance().msg
                if (bean != null) {
                    bean.source = data.target
                    PrologueUtils.getInstance().savePrologue(bean)
                    Log.d("翻译结果", "BB--" + GsonTools().toJson(bean))
                    ttsTranslate!!.text2SoundTranslate(data.target, fromLanData!!.code)
                }
            }
        })
        fromTextTranslate!!.setResultListener(object : StateResultListener() {
            override fun onResult(data: StateResult) {
                super.onResult(data)
                Log.d("翻译结果", "--StateResult-" + data.state)
                // The state value of a StateResult is kept in mSceneId.
                mSceneId = data.state
            }

            override fun onState(state: ResultState) {
                super.onState(state)
                if (state == ResultState.START) {
                    val bean = PrologueUtils.getInstance().msg
                    if (bean != null && TextUtils.isEmpty(bean.source)) {
                        fromTextTranslate!!.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "")
                    }
                }
            }
        })
        // Source text is English ("en"), and the target is the from-language text code. The TTS
        // engine below uses the from-language speech code instead.
        fromTextTranslate!!.init(buildParams("en", fromLanData!!.textCode, LxService.TEXT))
        ttsTranslate = BGTTranslate.getTranslate()
        ttsTranslate!!.setResultListener(object : TTSResultListener() {
            override fun onState(resultState: ResultState) {
                super.onState(resultState)
                // END clears iVoIP's TTS flag and every other state sets it. The flag is therefore
                // on from the first state callback until playback ends.
                if (resultState == ResultState.END) {
                    iVoIP!!.setPlayTTS(false)
                } else {
                    iVoIP!!.setPlayTTS(true)
                }
            }

            override fun isAgent(): Boolean {
                // userSettings is assigned only in getVoIPSession, so this callback expects that
                // method to have run first.
                return userSettings!!.isAgent;
            }

            override fun getTTSVoice(voice: ByteArray) {
            }
        })
        // Initialized with an empty source and the from-language speech code, which is the
        // language that text2SoundTranslate is called with in the result callback above.
        ttsTranslate!!.init(buildParams("", fromLanData!!.code, LxService.TTS))
        initOtherTranslator()
    }

    /**
     * Mirrors the from-side setup for the target language: the English prologue is translated into
     * toLanData's text code and saved as the prologue's target. Results with an empty source are
     * only logged.
     */
    private fun initOtherTranslator() {
        Log.d("翻译结果", "--开始NNN--")
        toTextTranslate = BGTTranslate.getTranslate()
        toTextTranslate!!.setResultListener(object : TextResultListener() {
            override fun onResult(data: TextResult) {
                super.onResult(data)
                if (!TextUtils.isEmpty(data.source)) {
                    Log.d("翻译结果", "--NNN--" + data.target + ";;" + data.source)
                    val bean = PrologueUtils.getInstance().msg
                    if (bean != null) {
                        bean.target = data.target
                        PrologueUtils.getInstance().savePrologue(bean)
                        Log.d("翻译结果", "AA--" + GsonTools().toJson(bean))
                    }
                } else {
                    Log.d("翻译结果", "--NNN22222--" + data.target + ";;" + data.source)
                }
            }
        })
        toTextTranslate!!.setResultListener(object : StateResultListener() {
            override fun onState(state: ResultState) {
                super.onState(state)
                if (state == ResultState.START) {
                    Log.d("翻译结果", "--开始--")
                    val bean = PrologueUtils.getInstance().msg
                    if (bean != null && TextUtils.isEmpty(bean.source)) {
                        toTextTranslate!!.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "")
                    }
                }
            }
        })
        toTextTranslate!!.init(buildParams("en", toLanData!!.textCode, LxService.TEXT))
    }

    /**
     * Fetches the service's languages for the "en-US" locale. The labels are refreshed only when
     * checkInterNational reports that the current pair changed.
     */
    private fun getSpeechSupportLanguageByEn() {
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService, "en-US") { data: List<LanguageData> ->
            val isUpdate = LanCacheUtils.getInstance().checkInterNational(mLxService, data, fromLanData, toLanData)
            languageEnDataList = data
            if (isUpdate) {
                handler.sendEmptyMessage(UPDATE_TEXT)
            }
        }

    }

    /**
     * The system DTMF setting defaults to 1 when absent, which counts as enabled.
     */
    private fun initSound() {
        mDTMFToneEnabled = (Settings.System.getInt(
            contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1
        ) == 1)

        // Creates the generator once, at volume 80 on the music stream, and points the hardware
        // volume keys at that stream while this screen is shown. If construction throws, the
        // generator stays null and playTone plays nothing.
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    mToneGenerator = ToneGenerator(
                        AudioManager.STREAM_MUSIC, 80
                    )
                    volumeControlStream = AudioManager.STREAM_MUSIC
                } catch (e: Exception) {
                    e.printStackTrace()
                    mToneGenerator = null
                }
            }
        }
    }

    /**
     * Twelve keys in a three-column grid give four rows. Digit keys carry their own number, which
     * playTone also uses as the ToneGenerator DTMF tone, since TONE_DTMF_0 to TONE_DTMF_9 are 0 to
     * 9.
     */
    private fun getDialList(): List<DialDetail> {
        val list: MutableList<DialDetail> = ArrayList()
        list.add(DialDetail(1, ""))
        list.add(DialDetail(2, "ABC"))
        list.add(DialDetail(3, "DEF"))
        list.add(DialDetail(4, "GHI"))
        list.add(DialDetail(5, "JKL"))
        list.add(DialDetail(6, "MNO"))
        list.add(DialDetail(7, "PQRS"))
        list.add(DialDetail(8, "TUV"))
        list.add(DialDetail(9, "WXYZ"))
        // -1 marks "*" and "#"; the click handler only inserts keys with num >= 0, so these two
        // add nothing. The 0 key carries "+", which is inserted on a long press.
        list.add(DialDetail(-1, "*"))
        list.add(DialDetail(0, "+"))
        list.add(DialDetail(-1, "#"))
        return list
    }

    /**
     * The soft keyboard is kept off, so digits reach the field only through the keypad grid,
     * contact picks and intents.
     */
    private fun initView() {
        binding.editNum.setShowSoftInputOnFocus(false)
        binding.editNum.setSingleLine(true)
        binding.mRcv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        binding.mRcv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.mRcv.layoutManager = GridLayoutManager(this, 3)
        val adapter = DialAdapter(getDialList())
        binding.mRcv.adapter = adapter
        searchContactAdapter = SearchContactAdapter(searchContactList)
        binding.rcvRecord.layoutManager = LinearLayoutManager(this)
        binding.rcvRecord.adapter = searchContactAdapter!!
        // Picking a search result cleans the stored number: leading "+" and all spaces are
        // removed, so "+44 7700 900123" becomes "447700900123". With no country code shown, the
        // pick is refused with a toast.
        searchContactAdapter!!.setOnItemClickListener { _, _, position ->
            val call = searchContactAdapter!!.getItem(position)
            var num = call!!.telPhone
            num = Pattern.compile("^(\\+)").matcher(num.trim { it <= ' ' }).replaceAll("")
            num = Pattern.compile(" ").matcher(num).replaceAll("")
            if (binding.tvCountryCode.text.toString().length == 0) {
                ToastUtil.showLong(this, R.string.选择国家)
                return@setOnItemClickListener
            }
            var code: String = binding.tvCountryCode.text.toString()
            // When the cleaned number begins with the label text, the code without "+" is removed
            // once as a regex; otherwise the whole cleaned number is placed in the field.
            if (!TextUtils.isEmpty(code) && num.startsWith(code)) {
                code = code.replace("+", "")
                val str = num.replaceFirst(code.toRegex(), "")
                binding.editNum.setText(str)
            } else {
                binding.editNum.setText(num)
            }
            Log.i(TAG, "initView: $code")
            binding.editNum.setSelection(binding.editNum.text.toString().length)
            binding.rcvRecord.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
            binding.editNum.setSelection(binding.editNum.text.toString().length);
            binding.editNum.performClick();
            // A pick goes straight to the quota request with the cleaned contact number. A
            // positive quota then calls dial() through the observer, so selecting a contact starts
            // the call flow.
            vm.getServiceQuota(76, num)
        }
        // Inserts the digit at the cursor. selectionStart is -1 without a cursor, and the digit is
        // then appended. Search and price are refreshed after every key, "*" and "#" included.
        adapter.setOnItemClickListener { a, _, position ->
            val d = a.getItem(position) as DialDetail?
            if (d != null && d.num >= 0) {
                var index = binding.editNum.selectionStart
                if (index == -1)
                    index = binding.editNum.length()
                if (index >= 0) {
                    binding.editNum.editableText.insert(index, d.num.toString())
                }
                playTone(d.num)
            }
            updaterSearch(binding.editNum.text.toString())
            getPrice()
        }
        // Only key 0 reacts to a long press, by inserting "+" at the cursor and refreshing search.
        // Price is refreshed for any key, and returning true consumes the press so no click
        // follows.
        adapter.setOnItemLongClickListener { a, _, position ->
            val d = a.getItem(position) as DialDetail?
            if (d != null && d.num == 0) {
                var index = binding.editNum.selectionStart
                if (index == -1)
                    index = binding.editNum.length()
                if (index >= 0) {
                    binding.editNum.editableText.insert(index, d.letter.toString())
                }
                updaterSearch(binding.editNum.text.toString())
            }
            getPrice()
            true
        }
        binding.ivClose.setOnClickListener { v ->
            binding.rcvRecord.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
        }
    }

    /**
     * Without contacts permission, a popup asks first. On confirm the first time, the system
     * request is made and "Dial_contacts" is stored; after that, confirm opens the settings page
     * instead. With permission, contacts load on a worker thread and the insert screen opens at
     * once.
     */
    private fun pexContactTips() {
        if (!PermissionUtils.checkContactsPex(this, 0)) {
            val contentTips = getString(R.string.新增联系人权限)
            XPopup.Builder(this)
                .atView(binding.ivAddContact)
                //要依赖的View
                .watchView(binding.ivAddContact)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    contentTips,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // The stored flag records that the in-app request has already been shown
                        // once. Later confirms send the user to the system permission page
                        // instead.
                        if (!MMKVUtils.getBoolean("Dial_contacts", false)) {
                            MMKVUtils.putBoolean("Dial_contacts", true)
                            PermissionUtils.requestContactsPex(this, 0, object : PermissionListener {
                                override fun permissionResult(isSuccess: Boolean) {
                                }
                            })
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }

                    },
                    {

                    },
                    false
                )
                .show()
        } else {
            // The load runs on a worker thread and is not awaited. getContactName may see a null
            // list until it completes.
            ExecutorUtils.getInstance().execute {
                val contactsUtil = ContactsUtil(this)
                contactDetailList = contactsUtil.contactsList
            }
            addContact()
        }
    }

    /**
     * Three stages before dialing. A missing recording permission shows a popup like the contacts
     * one, with its own stored flag. If READ_PHONE_STATE is granted, the state goes straight to
     * getEndpoint; otherwise the state is saved and the system request is made.
     */
    private fun pexTips(state: Int) {
        if (!PermissionUtils.checkSingAudio(this)) {
            val contentTips =
                String.format(getString(R.string.新增录音权限), getString(R.string.电话))
            XPopup.Builder(this)
                .atView(binding.ivDial)
                //要依赖的View
                .watchView(binding.ivDial)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    contentTips,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean("pex_AsrListener", false)) {
                            MMKVUtils.putBoolean("pex_AsrListener", true)
                            PermissionUtils.requestSingAudio(this, object : PermissionListener {
                                override fun permissionResult(isSuccess: Boolean) {
                                }
                            })
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }

                    },
                    {
                    },
                    false
                )
                .show()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Both permissions are present, so the dial goes through.
            getEndpoint(state)
        } else {
            // Kept here so the same state can be replayed from onRequestPermissionsResult.
            states = state
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                REQUEST_READ_PHONE_STATE
            )
        }
    }

    /**
     * Opens the system insert-contact screen with the typed digits after a leading "1", so
     * "5550100" becomes "15550100". Any exception, such as no activity to handle the intent, ends
     * in a short toast.
     */
    fun addContact() {//新建联系人
        try {
            val i = Intent(
                Intent.ACTION_INSERT, Uri.withAppendedPath(
                    Uri.parse("content://com.android.contacts"), "contacts"
                )
            )
            i.type = "vnd.android.cursor.dir/person"
            i.type = "vnd.android.cursor.dir/contact"
            i.type = "vnd.android.cursor.dir/raw_contact"
            i.putExtra("name", "")
            i.putExtra("phone", "1${binding.editNum.text}")
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(this, R.string.不支持)
        }
    }

    /**
     * Searches only once the field holds more than two characters. The database query runs on the
     * global pool, and the result is applied on the UI thread. Shorter input hides the list and
     * its close button at once.
     */
    private fun updaterSearch(keyWord: String) {
        if (binding.editNum.text.toString().length > 2) {
            ExecutorUtils.getInstance().globalThreadPool.execute {
                searchContactList =
                    CallContactDaoUtil.getInstance().queryLikeNumber(keyWord)
                searchContactAdapter!!.keyWord = keyWord;
                runOnUiThread {
                    // The query can finish after the screen is closing; the UI is then left
                    // untouched.
                    if (isFinishing) return@runOnUiThread
                    if (searchContactList?.size!! > 0) {
                        binding.rcvRecord.visibility = View.VISIBLE
                        binding.ivClose.visibility = View.VISIBLE
                        searchContactAdapter!!.setList(searchContactList)
                    } else {
                        binding.rcvRecord.visibility = View.GONE
                        binding.ivClose.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.rcvRecord.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
        }

    }

    /**
     * Stays silent when the system turned dial tones off, when the ringer is silent or on vibrate,
     * or when the generator could not be created. Otherwise the tone plays for 150 ms.
     */
    private fun playTone(tone: Int) {
        if (!mDTMFToneEnabled) {
            return
        }
        if (mAudioManager!!.ringerMode == AudioManager.RINGER_MODE_SILENT
            || mAudioManager!!.ringerMode == AudioManager.RINGER_MODE_VIBRATE
        ) {
            return
        }
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                return
            }
            mToneGenerator!!.startTone(tone, TONE_LENGTH_MS)
        }
    }

    /**
     * Synchronized on the activity. Presses within 2000 ms of Config.CLICK_TIME are dropped, and
     * that time is also stamped after a session starts, so a new dial is blocked for 2 s. The
     * state argument appears only in a log line.
     */
    @Synchronized
    fun getEndpoint(state: Int) {
        if (SystemClock.elapsedRealtime() - Config.CLICK_TIME < 2000) {
            Log.d(TAG, "getEndpoint: 频繁点击")
            return
        }
        Config.CLICK_TIME = SystemClock.elapsedRealtime()
        Log.d(TAG, "getEndpoint: 点击$state")
        if (!isAvailableNetwork()) return
        if (!TextUtils.isEmpty(uid)) {
            UserCostUtil.getInstance().uid = uid
        } else {
            finish()
        }

        // A leftover endpointId in UserCostUtil is released and this press ends with a toast, so
        // dialing needs another press.
        if (UserCostUtil.getInstance().endpointId != null) {
            Log.d(TAG, "getEndpoint: 再次释放" + UserCostUtil.getInstance().endpointId)
            UserCostUtil.getInstance().releaseServer(this)
            ToastUtil.showShort(this, R.string.出错了请退出应用再试)
            return
        }
        // An iVoIP that is not ready is initialized again, and the user is asked to wait; the dial
        // is not retried by itself.
        if (iVoIP != null) {
            if (!iVoIP!!.isReady) {
                iVoIP!!.init()
                Toasters(resources.getString(R.string.请稍等))
                return
            }
        }


        // Leading "+" and every space are removed. Fewer than four characters, such as "123",
        // opens a confirm popup; confirming calls getEndpoint(uid, number) with this cleaned
        // number as it is.
        number = binding.editNum.text.toString().trim { it <= ' ' }
        number = Pattern.compile("^(\\+)").matcher(number!!).replaceAll("")
        number = Pattern.compile(" ").matcher(number!!).replaceAll("")
        if (TextUtils.isEmpty(number)) return
        if (number!!.length < 4) {
            showTipsToDial(false, number!!)
            return
        }
        // Ends with the label text minus "+", so "+44" gives "44".
        countryCode =
            binding.tvCountryCode.text.toString().also { countryCode = it }.replace("+", "")
        CountryDaoUtil.getInstance().checkCountryCodeIsCorrect(countryCode)

        // processNumber strips that code from the field text. The field is then read again,
        // prefixed with the code and reduced to digits, so field "44 7700 900123" becomes
        // "447700900123".
        processNumber(number!!)
        number = binding.editNum.text.toString()
        number = countryCode + number
        number = filterNumber(number!!)
        var validNumber = true
        // Any parse failure lands in the catch, and validNumber stays true. This includes an empty
        // or non-numeric country code failing parseInt, and a number with no time zone. The call
        // then goes on without validation.
        try {
            PhoneNumberInfo.getInstance().clear()
            val numberProto: Phonenumber.PhoneNumber = PhoneNumberUtil.getInstance().parse(
                number, PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(
                    Integer.parseInt(countryCode)
                )
            )
            validNumber = PhoneNumberUtil.getInstance().isValidNumber(numberProto)
            val timeZones = PhoneNumberToTimeZonesMapper.getInstance().getTimeZonesForNumber(
                numberProto
            )
            val carrierName = PhoneNumberToCarrierMapper.getInstance().getNameForValidNumber(
                numberProto, Locale.getDefault()
            )
            var geoDesc = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(
                numberProto, Locale.getDefault()
            )
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The time is formatted in the first time zone found for the number, which gives the
            // current local time at the destination. An empty geocoder description falls back to
            // the country label.
            sdf.timeZone = TimeZone.getTimeZone(timeZones[0])
            val time = sdf.format(Date())
            PhoneNumberInfo.getInstance().setTimeZone(time)
            geoDesc = if (TextUtils.isEmpty(geoDesc)) binding.tvCountry.text.toString() else geoDesc
            PhoneNumberInfo.getInstance().setInfo(carrierName, geoDesc, time)
        } catch (e: Exception) {
            Log.i(TAG, "getEndpoint: $e")
        }

        // Numbers that libphonenumber rejects get the same confirm popup, and confirming dials
        // them anyway.
        if (!validNumber) {
            showTipsToDial(false, number!!)
            return
        }
        getEndpoint(uid, number!!)
    }

    /**
     * Second confirmation, used when showTipsToDial gets isCN true. Confirming it also ends in
     * getEndpoint(uid, number).
     */
    private fun showWarning(uid: String, number: String
    ) {
        getTipsPPW(
            getString(R.string.中国号码提示)
        ) { getEndpoint(uid, number) }.showAsDropDown(binding.tvTitle)
    }

    /**
     * Shows a "number may be wrong" popup anchored under the title. Its confirm either chains to
     * showWarning or dials directly.
     */
    private fun showTipsToDial( isCN: Boolean, number: String
    ) {
        getTipsPPW(
            getString(R.string.该号码可能错误确定需要拨打此号码)
        ) {
            if (isCN) {
                showWarning(uid, number)
            } else {
                getEndpoint(uid, number)
            }
        }.showAsDropDown(binding.tvTitle)

    }

    /**
     * Starts the call on one of two routes. Both need a connected MQTT client, because the check
     * below comes before the route choice.
     */
    private fun getEndpoint(uid: String, number: String) {

        lastNumber = number
        Log.i(TAG, "getEndpoint: showPrologue= $showPrologue")
        // Posted before any check. After 20 s the Handler refreshes the iVoIP registration if it
        // is not registered; dismissing the wait popup removes the message.
        handler.sendEmptyMessageDelayed(REFRESH_REGISTER, 20000)
        if (!MqttManager.getInstance().isKeepConnect) {
            Log.i(TAG, "getEndpoint: must wait for mqtt be connected")
            dismissPPW()
            ToastUtil.showLong(this, R.string.网络异常)
            return
        }
        // Backend route: an endpoint still stored in UserCostUtil is released and this attempt
        // stops. Otherwise the wait popup is shown and getVoIPSession requests the session over
        // HTTP.
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            if (UserCostUtil.getInstance().endpoint != null) {
                dismissPPW()
                Log.i(TAG, "getEndpoint: must release Endpoint")
                ToastUtil.showLong(this, R.string.网络异常)
                UserCostUtil.getInstance().releaseServer(this)
                return
            }
            getWaitPPW(getString(R.string.正在准备拨号中)).showAsDropDown(binding.tvTitle)
            // Dismissing the popup, on success, error or cancel, removes the pending re-register
            // message.
            waitPPW!!.setOnDismissListener {
                handler.removeMessages(REFRESH_REGISTER)
            }
            Log.d("剩余时长-->", minutes)
            getVoIPSession(minutes)
        } else {
            getWaitPPW(getString(R.string.正在准备拨号中)).showAsDropDown(binding.tvTitle)
            waitPPW!!.setOnDismissListener {
                handler.removeMessages(REFRESH_REGISTER)
            }
            getServiceContextIdByTranslateType()
        }


    }

    /**
     * Other route: publishes the endpoint request over MQTT. The reply is not handled here;
     * onGetEndpointEvent handles the GetEndpointEvent that carries it.
     */
    private fun getServiceContextIdByTranslateType() {
        var translateType = mLxService
        if (fromLanData!!.code == toLanData!!.code) {
            translateType = LxService.SAME_LANGUAGE
        }
        if (binding.tvCountryCode.text.toString() == "1") {
            translateType = LxService.US_PHONE_NUMBER
        }
        Log.i(TAG, "getEndpoint: 获取端点")
        // The payload carries user, target number, country name and location. The id is the
        // current time in milliseconds as a string.
        val obj = JSONObject()
        obj["userId"] = uid
        obj["targetNumber"] = number
        obj["countryName"] = country
        obj["longitude"] = longitude
        obj["latitude"] = latitude
        // channelId is sent only when one is stored and the current number differs from
        // numberLast.
        if (number != numberLast && channelId != null) {
            obj["channelId"] = channelId
        }
        obj["id"] = System.currentTimeMillis().toString()
        Log.i(TAG, "getEndpoint 传参: " + obj.toJSONString())
        // Published to "/call/getEndpoint" with QoS 2. A publish failure closes the wait popup on
        // the UI thread and shows a network toast.
        MQTTHelper.getInstance()
            .pub(obj.toJSONString(), "/call/getEndpoint", 2, object : MQTTHelper.IMqttCallback {
                // Nothing to do on publish success; the result arrives separately as an event.
                override fun onSuccess(iMqttToken: IMqttToken) {
                }

                override fun onFailure(
                    iMqttToken: IMqttToken,
                    throwable: Throwable
                ) {
                    Log.i(TAG, "onFailure: $throwable")
                    runOnUiThread {
                        Log.d("弹窗消失--->", "2")
                        waitPPW!!.dismiss()
                        ToastUtil.showLong(this@DialActivity, R.string.网络异常)
                    }
                }
            })
    }

    /**
     * Posts the user, the number and the service id to the gateway's getFsQuota endpoint. Code
     * "4007" opens the balance dialog, other error codes show their message, and a null response
     * closes the wait popup.
     */
    private fun getQuotaFs() {
        Log.d("剩余时长--->", "运行次数")
        val map = HashMap<String, Any?>()
        map["userId"] = uid
        map["targetNumber"] = number!!
        map["lxServiceId"] = mLxService.id()
        OkHttpClientManager.getInstance().postBodyAsyn(
            Config.getGateWay() + "keymanager/getFsQuota",
            map,
            object : OkHttpClientManager.ResultCallback<BaseData<String?>?>() {
                override fun onError(request: Request, e: Exception) {
                    dismissPPW()
                    ToastUtil.showLong(this@DialActivity, R.string.网络异常)
                }

                override fun onResponse(response: BaseData<String?>?) {
                    if (response != null) {
                        if (response.ok()) {
                            val data = response.data
                        } else {
                            if ("4007" == response.code) {
                                showRechargePPW()
                            } else
                                ErrorCodesUtil.getInstance()
                                    .showShotErrorCode(response.code, ITourBudsApplication.getInstance())
                        }
                    } else {
                        Log.d("弹窗消失--->", "3")
                        waitPPW!!.dismiss()
                        ToastUtil.showLong(this@DialActivity, R.string.网络异常)
                    }
                }
            })
    }

    /**
     * Reads the user settings, then sends them with the call details to the gateway's
     * getVoipSession endpoint. Config.VOIP_PRESS is taken from the settings here, before the
     * request.
     */
    private fun getVoIPSession(minutes: String) {
        userSettings = UserSettingsUtil.getInstance().userSettings
        Config.VOIP_PRESS = userSettings!!.isPressToTalk
        val map = HashMap<String, Any?>()
        map["userId"] = uid
        map["number"] = number
        map["os"] = "free_android " + Build.VERSION.SDK_INT
        map["contextId"] = ""
        // lanFrom carries the to-language and lanTo the from-language, so a pair set as from "zh"
        // and to "en" is sent as lanFrom "en" and lanTo "zh".
        map["lanFrom"] = toLanData!!.code
        map["lanTo"] = fromLanData!!.code
        map["countryName"] = country
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["translated"] = true
        // Booleans become strings for the server: isGender true sends "female" and false sends
        // "male". The os field reads "free_android 33" on API level 33.
        map["gender"] = if (userSettings!!.isGender) "female" else "male"
        map["pressToTalk"] = Config.VOIP_PRESS
        map["playTTS"] = userSettings!!.isPlayTTS
        Log.d("拨打电话", "---需要显示播报---")
        // Agent fields are added only in interpreter mode, with the agent id taken from the
        // launching intent.
        if (!TextUtils.isEmpty(interpreterNumber)) {
            map["agentNumber"] = interpreterNumber
            map["agentId"] = intent.getStringExtra("INTERPRETER_AGENT_ID")
        }
        OkHttpClientManager.getInstance().postBodyAsyn(
            Config.getGateWay() + "iTourVoipFs/getVoipSession",
            map,
            object : OkHttpClientManager.ResultCallback<BaseData<Endpoint?>?>() {
                override fun onError(request: Request, e: Exception) {
                    Log.d("弹窗消失--->", "1")
                    waitPPW!!.dismiss()
                    ToastUtil.showShort(this@DialActivity, R.string.网络异常)
                }

                // On success, iVoIP logs in with the current user's SIP credentials on line "2"
                // and dials. The cost record in UserCostUtil is then filled, and the 2-second
                // debounce is stamped.
                override fun onResponse(response: BaseData<Endpoint?>?) {
                    // A null response returns without closing the wait popup; the popup then stays
                    // until something else dismisses it.
                    if (response == null) return
                    if (response.ok()) {
                        if (iVoIP == null) {
                            iVoIP = LinPhoneImpl.getInstance()
                            iVoIP?.init()
                        }
                        // The server supplies the session; name, password and domain are
                        // overwritten with the current user's uid, SIP password and
                        // "fqdn:tlsPort".
                        val endpoint = response.data!!
                        val current = UserUtils.getCurrent()
                        endpoint.name = current.uid
                        endpoint.password = current.sipPassword
                        endpoint.domain = current.fqdn + ":" + current.sipTlsPort
                        endpoint.line = "2"
                        // Agent mode follows interpreterNumber, and it must be set before
                        // loginServer.
                        iVoIP!!.setAgentMode(!TextUtils.isEmpty(interpreterNumber))
                        iVoIP!!.loginServer(endpoint)
                        iVoIP!!.dial(number, 1)
                        iVoIP!!.sessionId = endpoint.sessionId
                        iVoIP!!.cityCode = binding.tvCountryCode.text.toString()
                        Config.VoIP_TRANSLATE_BY_BACKEND = true
                        // The destination and languages recorded here are in from/to order, the
                        // reverse of what is sent as lanFrom/lanTo above.
                        UserCostUtil.getInstance().destination = binding.tvCountry.text.toString()
                        UserCostUtil.getInstance().fromLan = fromLanData!!.code
                        UserCostUtil.getInstance().toLan = toLanData!!.code
                        UserCostUtil.getInstance().phoneNumber = number
                        UserCostUtil.getInstance().name = getContactName(number!!)
                        UserCostUtil.getInstance().remainingTime = minutes
                        UserCostUtil.getInstance().endpoint = endpoint
                        Config.CLICK_TIME = SystemClock.elapsedRealtime()
                    } else {
                        Log.d("弹窗消失--->", "4")
                        waitPPW!!.dismiss()
                        ToastUtil.showLong(this@DialActivity, R.string.服务正忙)
                    }
                }
            })
    }


    /**
     * Handles the endpoint reply of the MQTT route on the main thread. The route flag is set to
     * false, so onResume labels the screen with the first line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEndpointEvent(event: GetEndpointEvent?) {
        lastNumber = null
        // 备用线路
        Config.VoIP_TRANSLATE_BY_BACKEND = false
        Log.d("备用线路-->", event?.endpointResponse?.code.toString())
        if (event?.endpointResponse == null) {
            if (waitPPW != null) {
                Log.d("弹窗消失--->", "10")
                waitPPW!!.dismiss()
            }
            ToastUtil.showLong(this, R.string.出错了)
            return
        }

        // Any nonzero code closes the wait popup. 4007 queues the recharge prompt, other codes
        // post GetTokenEvent, and the error text for the code is then shown.
        if (event.endpointResponse.code != 0) {
            if (waitPPW != null) {
                Log.d("弹窗消失--->", "9")
                waitPPW!!.dismiss()
            }
            if (event.endpointResponse.code == 4007) {
                handler.sendEmptyMessage(SHOW_RECHARGE)
            } else {
                //刷新token
                EventBus.getDefault().post(GetTokenEvent())
            }

            if (event.endpointResponse.code == 0) {
                if (times < 2) {
                    times++
                    pexTips(3)
                    return
                } else {
                    times = 0
                }
            }
            ErrorCodesUtil.getInstance().showLongErrorCode(event.endpointResponse.code.toString(), this@DialActivity)
            return
        }

        data = event.endpointResponse.data
        // channelId is static so it survives recreating the activity; numberLast records which
        // number it belongs to for the reuse rule in the payload. It is read from data only when
        // data is present.
        channelId = data?.endpoint?.channelId
        numberLast = lastNumber
        // A remainingTime of 0 or below shows the recharge prompt and a toast and closes the
        // popup. For example "0" is stopped by the first check and "-3" by the second, since it is
        // below 1.
        if (data != null) {
            try {
                if (data!!.remainingTime != null && data!!.remainingTime.toLong() == 0L) {
                    handler.sendEmptyMessage(SHOW_RECHARGE)
                    ToastUtil.showLong(this, "余额不足")
                    if (waitPPW != null) {
                        Log.d("弹窗消失--->", "5")
                        waitPPW!!.dismiss()
                    }
                    return
                }
                // Any exception inside this block, including a failed toLong, ends in the catch
                // below, which closes the wait popup.
                if (data!!.remainingTime != null && data!!.remainingTime.toLong() == 0L || data!!.remainingTime.toLong() < 1) {
                    handler.sendEmptyMessage(SHOW_RECHARGE)
                    ToastUtil.showLong(this, "余额不足")
                    if (waitPPW != null) {
                        Log.d("弹窗消失--->", "6")
                        waitPPW!!.dismiss()
                    }
                    return
                }
                // Records the remaining time, then hands the reply's ids and prices to
                // UserCostUtil as strings before the call is placed.
                UserCostUtil.getInstance().remainingTime = data!!.remainingTime.toString()
                UserCostUtil.getInstance().initServer(
                    number!!,
                    getContactName(number!!),
                    data!!.regionId.toString(),
                    data!!.endpoint.id.toString(), data!!.recordId.toString(),
                    data!!.incomingPrice.toString(), data!!.price.toString(),
                    data!!.servicePrice.toString()
                )
                Log.d(TAG, "onResponse: $number endpoitId=" + data!!.endpoint.id)
                // Places the call with the decrypted credentials, then stamps the 2-second
                // debounce.
                updateSettings(number!!)
                Config.CLICK_TIME = SystemClock.elapsedRealtime()
            } catch (e: Exception) {
                Log.i(TAG, "Exception: $e")
                if (waitPPW != null) {
                    Log.d("弹窗消失--->", "7")
                    waitPPW!!.dismiss()
                }
            }
        } else {
            if (waitPPW != null) {
                Log.d("弹窗消失--->", "8")
                waitPPW!!.dismiss()
            }
        }



    }

    /**
     * Decrypts the endpoint returned by the MQTT route and dials on line "1". Any failure closes
     * the wait popup.
     */
    private fun updateSettings(number: String) {
        try {
            // The RSA private key is read from the bundled asset. A null key closes the popup, if
            // there is one, and returns without dialing.
            val inputStream = resources.assets.open("pkcs8_rsa_private_key.pem")
            val privateKey =
                RASUtils.loadPrivateKey(inputStream) ?: if (waitPPW == null) return else {
                Log.d("弹窗消失--->", "11")
                waitPPW!!.dismiss();return
            }
            // The user name and server arrive Base64-encoded and RSA-encrypted. Both are decoded
            // to bytes, decrypted and read as UTF-8; the password is used as received.
            val userName: String = String(
                RASUtils.decryptData(
                    Base64.decode(data!!.endpoint.userName.toByteArray(Charsets.UTF_8)), privateKey
                ), Charsets.UTF_8
            )
            val server: String = String(
                RASUtils.decryptData(
                    Base64.decode(data!!.endpoint.server.toByteArray(Charsets.UTF_8)), privateKey
                ), Charsets.UTF_8
            )
            val e = Endpoint()
            e.name = userName
            e.password = data!!.endpoint.password
            e.domain = server
            // Line "1" marks this route, as line "2" marks the backend route in getVoIPSession.
            e.line = "1"

            Log.d("endpoint-->", "line=" + e.line)

            iVoIP?.setAgentMode(false)
            iVoIP!!.loginServer(e)
            iVoIP!!.sessionId = e.sessionId
            iVoIP!!.dial(number, 1)
            iVoIP!!.cityCode = binding.tvCountryCode.text.toString()


            UserCostUtil.getInstance().destination = binding.tvCountry.text.toString()
            // Here fromLan gets the to-language and toLan the from-language, the reverse of the
            // assignment in getVoIPSession.
            UserCostUtil.getInstance().fromLan = toLanData!!.code
            UserCostUtil.getInstance().toLan = fromLanData!!.code
            UmengEventUtil.getInstance().pubVoipEvent2("$countryCode ${binding.tvCountry.text}")
            UmengEventUtil.getInstance().pubVoipEvent4()
        } catch (e: Exception) {
            e.printStackTrace()
            if (waitPPW != null) {
                Log.d("弹窗消失--->", "12")
                waitPPW!!.dismiss()
            }
        }
    }

    /**
     * Returns the first phone contact whose cleaned number is a suffix of the dialed number, then
     * the first VoIP contact found by number, otherwise "".
     */
    private fun getContactName(number: String): String {
        var name = ""
        if (contactDetailList == null || contactDetailList!!.isEmpty()) return name
        for (detail in contactDetailList!!) {
            // Empty numbers are skipped, because every string ends with "". A contact "+44 7700
            // 900123" is cleaned to "447700900123" and matches that number, and a stored
            // "7700900123" matches as well.
            if (!TextUtils.isEmpty(detail.telPhone)) {
                val phoneNumber = detail.telPhone.trim { it <= ' ' }.replace(" ", "").replace("+", "")
                if (number.endsWith(phoneNumber)) return detail.name
            }
        }
        // Fallback lookup in the VoIP contact database, used only when no phone contact matched.
        val list: List<ContactVoIP> = ContactVoIPDBHelper.getInstance().queryByNumber(
            number
        )
        if (list.isNotEmpty()) return list[0].contactName
        return name
    }

    /**
     * Drops every non-digit, so "+1 (555) 010-9999" becomes "15550109999".
     */
    private fun filterNumber(number: String): String {
        var number = number
        val pattern = Pattern.compile("[^0-9]")
        val matcher = pattern.matcher(number)
        number = matcher.replaceAll("")
        return number.trim { it <= ' ' }
    }

    /**
     * Each resume moves the cursor to the end when it is at the start, and may show the evaluation
     * prompt. It also relabels the line and reloads the language pair, which picks up choices made
     * on other screens.
     */
    override fun onResume() {
        super.onResume()
        // selectionStart below 1 covers both "no cursor" (-1) and "cursor at the start" (0).
        if (binding != null && binding.editNum.selectionStart < 1) {
            binding.editNum.setSelection(binding.editNum.text.toString().length);
            binding.editNum.performClick();
        }
        Log.i(TAG, "onResume: $this")
        if (ITourBudsApplication.getInstance().callShowScore) {
            ITourBudsApplication.getInstance().showEvaluation2(binding.tvTitle)
        }
        // Interpreter calls always take the backend route, so the flag is forced on before the
        // line label is chosen.
        if (!TextUtils.isEmpty(interpreterNumber)) {
            Config.VoIP_TRANSLATE_BY_BACKEND = true
        }
        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            binding.tvLine.setText(R.string.线路二)
        } else {
            binding.tvLine.setText(R.string.线路一)
        }


        // The clear comes before the auto-dial check, so the first resume still dials and only a
        // later resume clears interpreter mode.
        if (hasInterpreter) {
            Config.interpreter = false
            interpreterNumber = ""

        }
        // The auto-dial skips the quota request, the permission checks and the number checks, and
        // goes straight to getEndpoint(uid, number) 300 ms after the first resume.
        if (!TextUtils.isEmpty(interpreterNumber) && !hasInterpreter) {
            hasInterpreter = true
            handler.postDelayed({
                number = interpreterNumber
                getEndpoint(uid, interpreterNumber!!)
            }, 300)
        }
        // Reloading here applies any language chosen elsewhere through the cached tags.
        getShareData(mLxService)
    }

    /**
     * Fetches the service's language list that the language rows need before they open the picker.
     * The labels are refreshed only when checkInterNational reports a change.
     */
    private fun getSpeechSupportLanguage() {
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService) { data: List<LanguageData> ->
            val isUpdate = LanCacheUtils.getInstance().checkInterNational(mLxService, data, fromLanData, toLanData)
            languageDataList = data
            if (isUpdate) {
                handler.sendEmptyMessage(UPDATE_TEXT)
            }
        }
    }

    /**
     * Fills the field from the launching intent. A "contact" extra goes through upDataNumber, then
     * a "number" extra is handled, and then a "tel:" URI; each later source replaces the field set
     * by an earlier one.
     */
    private fun processIntent() {
        val contact = intent.getParcelableExtra<ContactVoIP>("contact")
        if (contact != null) {
            upDataNumber(contact)
        }
        number = intent.getStringExtra("number")
        type = intent.getStringExtra("from")
        // Without a "from" extra, the number only has the current label's code stripped. With one,
        // the country is looked up from the number.
        if (!TextUtils.isEmpty(number)) {
            if (TextUtils.isEmpty(type)) {
                processNumber(number!!.trim { it <= ' ' })
            } else if (!TextUtils.isEmpty(type)) {
                // The first matching country sets the name label and is saved as the user's
                // country, and its code is removed once from the front of the number. If nothing
                // matches, the field is left unchanged.
                val countryList = CountryDaoUtil.getInstance().getCountryByNumber(number, false)
                if (countryList != null && countryList.size > 0) {
                    val country = countryList[0]
                    val code = country.countryCode
                    binding.tvCountry.text = country.countryName
                    StorageUtils(Country::class.java, this)
                        .saveByTag(countryList[0], username + Country::class.java.name)
                    if (!TextUtils.isEmpty(code)) {
                        val num = number!!.replaceFirst(code.toRegex(), "")
                        binding.editNum.setText(num)
                    } else {
                        binding.editNum.setText(number)
                    }
                }
                type = null
            } else {
                binding.editNum.setText(number)
            }
        }
        // "tel:" intents give "tel:+447700900123", which becomes "+447700900123" here;
        // processNumber then removes "+" and the label code.
        if (intent.scheme != null && TextUtils.equals("tel", intent.scheme)) {
            if (intent.data != null) {
                val strTemp = intent.data.toString()
                processNumber(strTemp.replaceFirst("tel:".toRegex(), ""))
            }
        }
    }

    /**
     * Strips a leading "+", all spaces, and the label's code once when present. With label "+86",
     * "+86 138 0000 0000" becomes "13800000000". An empty label leaves the code in place.
     */
    private fun processNumber(num: String) {
        var str = Pattern.compile("^(\\+)").matcher(num).replaceAll("")
        str = Pattern.compile(" ").matcher(str).replaceAll("")
        val code = binding.tvCountryCode.text.toString()
        if (!TextUtils.isEmpty(code)) {
            val prefix = code.replace("+", "")
            if (str.startsWith(prefix)) {
                str = str.replaceFirst(prefix.toRegex(), "")
            }
        }
        binding.editNum.setText(str)
    }

    /**
     * Restores the user's saved country, which is stored under username plus the Country class
     * name. Nothing saved leaves both labels empty.
     */
    private fun getDefaultCountry() {
        try {
            val countryObj = StorageUtils(Country::class.java, this)
                .getItemByTag(username + Country::class.java.name)

            if (countryObj == null)
                return
            countryObj as Country
            Log.d("processIntent===", "getDefaultCountry country==" + GsonTools().toJson(countryObj) + ":;;" + AppUtil.languageType)
            // The saved entry is used as is only when it was saved for the current UI language;
            // otherwise the name is fetched again in that language.
            if (AppUtil.languageType == countryObj.uiLang) {
                binding.tvCountry.text = countryObj.countryName
                binding.tvCountryCode.text = "+" + countryObj.countryCode
                this.countryCode = countryObj.countryCode
            } else {
                // Local lookup by code. The result is saved again with the current uiLang, so the
                // next start takes the fast path.
                val obj = CountryDaoUtil.getInstance().getCountryByCode(countryObj.countryCode)
                if (obj != null) {
                    obj.uiLang = AppUtil.languageType
                    StorageUtils(Country::class.java, this)
                        .saveByTag(obj, username + Country::class.java.name)
                    binding.tvCountry.text = obj.countryName
                    binding.tvCountryCode.text = "+" + obj.countryCode
                    this.countryCode = obj.countryCode
                    Log.d("processIntent===", "getDefaultCountry country1==" + GsonTools().toJson(obj) + ":;;" + AppUtil.languageType)
                } else {
                    // Neither source has it, so the server list is fetched; a match updates the
                    // labels and storage on the UI thread when the callback runs.
                    CountryDaoUtil.getInstance()
                        .getCountryListFromServer(AppUtil.languageType, object : CountryDaoUtil.ResultListener {
                            override fun result(list: List<Country>?) {
                                if (list != null && list.isNotEmpty()) {
                                    for (c in list) {
                                        if (c.countryCode == countryObj.countryCode) {
                                            runOnUiThread {
                                                c.uiLang = AppUtil.languageType
                                                StorageUtils(Country::class.java, this@DialActivity)
                                                    .saveByTag(c, username + Country::class.java.name)
                                                binding.tvCountry.text = c.countryName
                                                binding.tvCountryCode.text = "+" + c.countryCode
                                                countryCode = c.countryCode
                                                Log.d("processIntent===", "getDefaultCountry c==" + GsonTools().toJson(c))
                                            }
                                        }
                                    }
                                }
                            }

                        })
                    // Focus is requested only on this path, as the server lookup completes later.
                    handler.sendEmptyMessage(REQUEST_FOCUS)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the prologue message used by the translators. It returns false and saves nothing when
     * both languages share a code, which stops initTranslate.
     */
    private fun addMsg(): Boolean {
        if (fromLanData!!.code == toLanData!!.code)
            return false
        val msg = CallMessage()
        msg.isOpenProlog = true
        var json = MMKVUtils.getString(MMKVConstant.prologueMsgResult)
        // A stored prologue is reused per side: its target when its from-language matches, and its
        // source when its to-language matches. The type is set only on the from match.
        if (!TextUtils.isEmpty(json)) {
            val resultBean: PrologueBean = GsonTools().fromJson(json, PrologueBean::class.java)
            if (TextUtils.equals(resultBean.from, fromLanData!!.code)) {
                msg.target = resultBean.target
                msg.type = 1
            }
            if (TextUtils.equals(resultBean.to, toLanData!!.code)) {
                msg.source = resultBean.source
            }
        } else {
            // Without a stored prologue, the English sentence is filled only on a side whose
            // language code starts with "en". The empty side is filled later by the translators on
            // START.
            if (toLanData!!.code.startsWith("en")) {
                msg.source = "I'm going to use a translator to talk to you, is that okay?"
            }
            if (fromLanData!!.code.startsWith("en")) {
                msg.target = "I'm going to use a translator to talk to you, is that okay?"
            }
            msg.type = 1
        }
        PrologueUtils.getInstance().savePrologue(msg)
        return true
    }


    /**
     * Created during field setup on the main thread, so every message below runs there. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    var handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            UPDATE_TEXT -> {
                binding.tvFrom.text = fromLanData!!.name
                binding.tvTo.text = toLanData!!.name
                Log.d("当前语言", "fromLanData==" + fromLanData!!.code + ";;" + "toLanData==" + toLanData!!.code)
                // A pair that is not basic cannot stay in model 0, so it is moved to 1 and saved
                // under modeTips.
                if (!SuiteQuotaUntil.isBasicCode(fromLanData!!.code,toLanData!!.code)&&modelType==0){
                    modelType=1
                    MMKVUtils.putInt(modeTips,modelType)
                }
            }
            REQUEST_FOCUS -> {
                binding.editNum.requestFocus()
            }
            SHOW_RECHARGE -> {
                showRechargePPW()
            }
            // Posted 20 s after a dial starts; it re-registers only when iVoIP exists and is not
            // registered.
            REFRESH_REGISTER -> {
                if (iVoIP != null && !iVoIP!!.isRegistered){
                    Log.i(TAG, "handleMessage: linphone refreshRegisters")
                    iVoIP!!.refreshRegisters()
                }

            }
            // Sent 3 s after a ConferenceEvent; it dials the conference name held in number.
            GO_CONFERENCE->{
                Log.i(TAG, "onConferenceEvent: 准备拨号22 ")
                iVoIP!!.dial(number, 1)
                iVoIP!!.cityCode = binding.tvCountryCode.text.toString()
            }
        }
        false
    })

    /**
     * Wires every control. In interpreter mode the language and line rows ignore taps, so the
     * interpreter call keeps its settings.
     */
    fun setListener() {
        binding.layerFrom.setOnClickListener {
            if (!TextUtils.isEmpty(interpreterNumber)) return@setOnClickListener
            // Until the list arrives the picker is not opened; the tap starts another fetch.
            if (languageDataList == null || languageDataList!!.isEmpty()) {
                getSpeechSupportLanguage()
            } else {
                startActivity(
                    Intent(this, LanguageSelectionActivity::class.java)
                        .putExtra("type", "FROM")
                        .putExtra("history", 1)
                        .putExtra("languageChoiceType", mLxService.id())
                )
            }
        }
        binding.layerTo.setOnClickListener {
            if (!TextUtils.isEmpty(interpreterNumber)) return@setOnClickListener
            if (languageDataList == null || languageDataList!!.isEmpty()) {
                getSpeechSupportLanguage()
            } else {
                startActivity(
                    Intent(this, LanguageSelectionActivity::class.java)
                        .putExtra("type", "TO")
                        .putExtra("history", 1)
                        .putExtra("languageChoiceType", mLxService.id())
                )
            }
        }
        // Deletes the single character before the cursor. At position 0, delete(0, 0) changes
        // nothing.
        binding.ivDelete.setOnClickListener {
            val edFocusText = binding.editNum.text
            val start = binding.editNum.selectionStart
            if (start > 0) {
                edFocusText.delete(start - 1, start)
            } else {
                edFocusText.delete(0, 0)
            }
            updaterSearch(binding.editNum.text.toString())
            getPrice()
        }
        binding.layerLine.setOnClickListener {
            if (TextUtils.isEmpty(interpreterNumber)) startActivity(
                Intent(mContext, LineActivity::class.java)
            )
        }
        binding.ivAddContact.setOnClickListener { pexContactTips() }
        binding.ivContact.setOnClickListener {
            startActivity(
                Intent(this, ContactActivity::class.java)
                    .putExtra("type", "dial")
            )
        }
        binding.ivDial.setOnClickListener {
            // Ten-second cooldown since App.dialTime. The wait is rounded down to seconds and
            // raised to at least 1: 3.2 s since the last call shows 6, and 9.5 s shows 1.
            val time = System.currentTimeMillis() - App.dialTime
            if (time < 10 * 1000) {
                var seconds = ((10 * 1000 - (System.currentTimeMillis() - App.dialTime)) / 1000).toInt()
                if (seconds == 0) {
                    seconds += 1
                }
                ToastUtil.showLong(
                    this,
                    getString(R.string.请在多少时间后拨打, "" + seconds)
                )
                return@setOnClickListener
            }

            if (binding.editNum.text.toString().length == 0) {
                ToastUtil.showLong(this, R.string.号码不能为空)
                return@setOnClickListener
            }
            // Counts only the local part in the field, so at least five characters are needed
            // here, before the country code is added.
            if (binding.editNum.text.length<=4){
                ToastUtil.showLong(this, R.string.号码错误)
                return@setOnClickListener
            }
            if (binding.tvCountryCode.text.toString().length == 0) {
                ToastUtil.showLong(this, R.string.选择国家)
                return@setOnClickListener
            }
            // The VPN tip interrupts the flow; its button continues it in showVpnTips.
            if (KVManage.isVpnTips(this, MMKVConstant.CALL_VPN)) {
                showVpnTips()
            } else {
                this.countryCode =
                    binding.tvCountryCode.text.toString().also { countryCode = it }.replace("+", "")
                number = binding.editNum.text.toString().trim { it <= ' ' }
                processNumber(number!!)
                number = countryCode + number
                number = filterNumber(number!!)
                // The quota request is the next step; its observer calls dial() when the quota is
                // positive.
                vm.getServiceQuota(76, number!!);
            }
        }
        // Back releases the VoIP stack and the cost session before closing.
        binding.ivBack.setOnClickListener {
            if (iVoIP != null) {
                iVoIP!!.release()
            }
            UserCostUtil.getInstance().releaseServer(this)
            finish()
        }
        binding.tvSettings.setOnClickListener { userSetting() }
        // Request code 12 is the one onActivityResult handles for the chosen country.
        binding.layerCountry.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CountryActivity::class.java)
            intent.putExtra("isCallPage", true)
            startActivityForResult(intent, 12)
        }
        // The price row is visible only while the price text is non-empty; getPrice clears the
        // text on errors, which hides the row.
        binding.tvPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.layerPrice.visibility = if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    // 开始点击拨号
    private fun dial() {
        // Reached from the quota observer; it passes state 2 into the permission chain.
        binding.editNum.requestFocus()
        pexTips(2)
    }

    /**
     * Same number build as the dial button, with an added country-code check, run when the user
     * acknowledges the VPN tip.
     */
    private fun showVpnTips() {
        getTipsPPW(
            getString(R.string.温馨提示),
            getString(R.string.检测vpn提示内容),
            getString(R.string.我知道了)
        ) {
            countryCode =
                binding.tvCountryCode.text.toString().also { countryCode = it }.replace("+", "")
            CountryDaoUtil.getInstance().checkCountryCodeIsCorrect(countryCode)
            number = binding.editNum.text.toString().trim { it <= ' ' }
            processNumber(number!!)
            number = countryCode + number
            number = filterNumber(number!!)
            vm.getServiceQuota(76, number!!);
        }.showAsDropDown(binding.ivDial)
    }

    /**
     * Unregisters from EventBus and releases the cost session and iVoIP, so a closed screen leaves
     * no session or SIP stack behind.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        EventBus.getDefault().unregister(this)
        UserCostUtil.getInstance().releaseServer(this)
        if (iVoIP != null) {
            Log.d("备用挂断-->", "1")
            iVoIP!!.release()
            iVoIP = null
        }
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Delivered on the posting thread, since no thread mode is given. Events for another service
     * or without data are ignored.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.choice != mLxService.id() || event.data == null) return
        if (event.type == "FROM") {
            fromLanData = event.data
            // A FROM event may also carry the target language, so both sides can change in one
            // event.
            if (event.toData != null) toLanData = event.toData
        } else if (event.type == "TO") {
            toLanData = event.data
        }
        handler.sendEmptyMessage(UPDATE_TEXT)
        getPrice()
        // Translators are rebuilt for the new pair; initTranslate returns early when both
        // languages share a code.
        initTranslate()
    }

    /**
     * Shows the per-minute price for the label code plus the field number, once the field has
     * three or more characters. Otherwise it clears the price text, which hides the row.
     */
    fun getPrice() {
        // The shared countryCode field is overwritten here, first with the raw label and then
        // without "+".
        countryCode = binding.tvCountryCode.text.toString()
        if (!TextUtils.isEmpty(countryCode) && binding.editNum.text.toString().length >= 3) {
            countryCode = countryCode.replace("+", "")
            val params = HashMap<String, Any?>()
            var num = binding.editNum.text.toString().trim { it <= ' ' }
            num = Pattern.compile("^(\\+)").matcher(num).replaceAll("")
            num = Pattern.compile(" ").matcher(num).replaceAll("")
            // Label "+44" with field "7700" sends targetNumber "447700".
            params["targetNumber"] = countryCode + num
            params["translated"] = "true"
            Log.d(TAG, "getPrice: $params")
            OkHttpClientManager.getInstance()._postAsyn(
                Config.getGateWay() + "keymanager/getPriceWithTargetNumber",
                params,
                object : OkHttpClientManager.ResultCallback<BaseData<TariffDetail?>?>() {
                    override fun onError(request: Request, e: Exception) {
                        binding.tvPrice.text = null
                    }

                    override fun onResponse(response: BaseData<TariffDetail?>?) {
                        if (response == null) {
                            binding.tvPrice.text = null
                            return
                        }
                        if (response.ok()) {
                            try {
                                val tariff = response.data
                                if (tariff != null) {
                                    // An empty servicePrice returns and keeps the previous text.
                                    if (TextUtils.isEmpty(tariff.servicePrice)) return
                                    // Same-language calls show the untranslated USD price, and
                                    // other pairs the translated service price. Each is shown only
                                    // when its USD field is present.
                                    if (fromLanData!!.code == toLanData!!.code) {
                                        if (!TextUtils.isEmpty(tariff.noTranslatedPriceUSD)) {
                                            binding.tvPrice.text =
                                                String.format(
                                                    resources.getString(R.string.修改美元每分钟),
                                                    tariff.noTranslatedPriceUSD
                                                )
                                            // When the app_lan resource equals the literal
                                            // compared here, the local-currency price from
                                            // getPoint replaces the USD text.
                                            if (getString(R.string.app_lan) == "简体中文") {
                                                binding.tvPrice.text =
                                                    getPoint(tariff.noTranslatedPrice) + "人民币/每分钟"
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(tariff.servicePriceUSD)) {
                                            binding.tvPrice.text =
                                                String.format(
                                                    resources.getString(R.string.修改美元每分钟),
                                                    tariff.servicePriceUSD
                                                )
                                            if (getString(R.string.app_lan) == "简体中文") {
                                                binding.tvPrice.text =
                                                    getPoint(tariff.servicePrice) + "人民币/每分钟"
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            binding.tvPrice.text = null
                        }
                    }
                })
        } else {
            binding.tvPrice.text = null
        }
    }

    /**
     * Menu entries are matched by their displayed text. Only the prologue screen is opened for a
     * result, under PROLOGUE.
     */
    private fun userSetting() {
        val strings: MutableList<String> = ArrayList<String>()
        strings.add(getString(R.string.开场白))
        strings.add(getString(R.string.预设短语))
        strings.add(getString(R.string.资费查询))
        strings.add(getString(R.string.默认设置))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(
            binding.tvSettings,
            strings,
            { adapter, view, position ->
                val str = adapter.getItem(position) as String
                if (str == getString(R.string.开场白)) {
                    startActivityForResult(
                        Intent(
                            this,
                            NewPrologueActivity::class.java
                        ), PROLOGUE
                    )
                } else if (str == getString(R.string.预设短语)) {
                    startActivity(Intent(this, PromptActivity::class.java))
                } else if (str == getString(R.string.默认设置)) {
                    startActivity(Intent(this, CommonSettingsActivity::class.java))
                } else if (str == getString(R.string.资费查询)) {
                    startActivity(Intent(this, TariffActivity::class.java))
                }
            }
        )
    }

    /**
     * Closes the wait popup on request from elsewhere, doing nothing when no popup was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: DismissEvent?) {
        if (waitPPW != null) {
            Log.d("弹窗消失--->", "13")
            waitPPW!!.dismiss()
        }
    }


    /**
     * Runs on a background thread, so the dial is handed to the main Handler with a 3 s delay.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onConferenceEvent(event: ConferenceEvent) {
        // The conference name becomes the number that GO_CONFERENCE dials.
        number = event.conferenceName
        Log.i(TAG, "onConferenceEvent: 准备拨号")
        if (iVoIP == null) {
            Log.i(TAG, "onConferenceEvent: 准备拨号 失败")
            ToastUtil.showShort(this, R.string.error)
            return
        }
        // Stores a fixed remaining time of "1024" for the conference call.
        UserCostUtil.getInstance().remainingTime = "1024"
        Log.i(TAG, "onConferenceEvent: 准备拨号11")
        handler.sendEmptyMessageDelayed(GO_CONFERENCE, 3000)
    }


    fun getPoint(point: String): String {
        if (TextUtils.isEmpty(point)) return point
        return SystemUtil.div(
            point.toDouble(), 100.0, 2
        ).toString()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateMessageVoIPEvent?) {
        unreadCall()
    }

    /**
     * Shows the unread VoIP count as a badge, capped at 99, so 150 unread shows "99"; zero hides
     * it.
     */
    private fun unreadCall() {
        val unRead: Int = ContactVoIPDBHelper.getInstance().getUnRead()
        if (unRead > 0) {
            binding.tvCallNum.visibility = View.VISIBLE
            val num = if (unRead > 99) 99 else unRead
            binding.tvCallNum.text = num.toString()
        } else {
            binding.tvCallNum.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("DialActivity", "onActivityResult: ")
        // Only the country picker's result, request 12 with RESULT_OK, is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            if (data != null) {
                val bundle = data.extras
                val countryName = bundle!!.getString("countryName")
                val countryNumber = bundle.getString("countryNumber")
                binding.tvCountry.text = countryName
                val countryCode = "+$countryNumber"
                binding.tvCountryCode.text = countryCode
                // The new code is kept without "+", and processNumber then strips it from the
                // typed number. The country is saved with only code and name as the user's
                // default.
                this.countryCode = countryNumber!!
                val country = Country()
                country.countryCode = this.countryCode
                country.countryName = countryName
                processNumber(binding.editNum.text.toString())
                binding.tvCountry.text = countryName
                StorageUtils(Country::class.java, this)
                    .saveByTag(country, username + Country::class.java.name)
            }
        }
    }

    /**
     * Fills the number and languages from a contact sent by another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateContactVoIP) {
        if (event.mContact != null) {
            val json = GsonTools().toJson(event.mContact)!!
            Log.d("当前的联系", json)
            Log.d("当前的联系", "UpdateContactVoIP---" + UserCostUtil.getInstance().destination)
            upDataNumber(event.mContact!!)
        }
    }

    /**
     * A contact with a country sets the code label from that country; the contact's country is removed
     * from the number as a regex once.
     */
    private fun upDataNumber(contact: ContactVoIP) {
        if (!TextUtils.isEmpty(contact.country)) {
            countryCode = contact.country.also { countryCode = it }
            binding.tvCountryCode.text = "+$countryCode"
            val number = contact.number.replaceFirst(countryCode.toRegex(), "")
            binding.editNum.setText(number)
        } else {
            binding.editNum.setText(contact.number)
        }
        // Languages change only when the list has loaded. Matching entries become the pair, and
        // they are saved under the same tags that getShareData reads.
        if (!TextUtils.isEmpty(contact.lanFromCode) || !TextUtils.isEmpty(contact.lanToCode)) {
            if (languageDataList != null) {
                for (data in languageDataList!!) {
                    if (data.code == contact.lanFromCode) fromLanData = data
                    if (data.code == contact.lanToCode) toLanData = data
                }
                handler.sendEmptyMessage(UPDATE_TEXT)
                LanCacheUtils.getInstance().saveItemByTag(fromLanData!!, mLxService.id().toString() + "FROM")
                LanCacheUtils.getInstance().saveItemByTag(toLanData!!, mLxService.id().toString() + "TO")
            }
        }
    }

    /**
     * Only the READ_PHONE_STATE request is handled. On a grant, the saved state is replayed into
     * getEndpoint; on a denial, a toast is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getEndpoint(states)
            } else {
                ToastUtil.showLong(this, getString(R.string.拒绝权限统一提示))
            }
        }
    }

    /**
     * Shows the telephone-interpreting prompt unless it was turned off. clickType 1 stores that
     * choice so the dialog is not shown again.
     */
    private fun showText() {
        val shouldShowAgain =
            PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.TELEPHONE_INTERPRETING)
        if (shouldShowAgain) {
            val dialog = PromptDialog.newInstance(TipsType.TELEPHONE_INTERPRETING)
            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    when (clickType) {
                        1 -> {
                            PromptDialog.PromptDialogManager.setDialogState(
                                this@DialActivity,
                                TipsType.TELEPHONE_INTERPRETING,
                                false
                            )
                        }
                    }
                }
            })
            dialog.setDialogParams(true)
            dialog.show(supportFragmentManager, "voip不再提示")
        }
    }

    /**
     * Losing the earbuds closes the dial screen with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    /**
     * Closes only when the event reports the device as not connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Tex06Event) {
        if (!event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    /**
     * Delivered on the posting thread. Reloads the cached language pair and the price after a
     * language change elsewhere.
     */
    @Subscribe
    fun UpdateVoIPLanEvent(event: UpdateVoIPLanEvent) {
        //更改语言
        Log.d("更改语言了", "----BB")
        getShareData(mLxService)
        getPrice()
    }


    /**
     * Both the PayPointEvent and showRechargePPW open the same balance dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goPayEvent(event: PayPointEvent) {
        showTipsText(TipsType.BALANCE_TIPS)
    }

    private fun showRechargePPW() {
        showTipsText(TipsType.BALANCE_TIPS)
    }


    /**
     * Closes the screen when the bound serial number equals the stored left or right value under
     * one condition, or equals "11" under the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        if (Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }
    }
}
