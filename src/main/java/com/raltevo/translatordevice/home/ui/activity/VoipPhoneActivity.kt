/*
 * Runs a dial pad that places translated VoIP calls. Typed or chosen numbers are normalized,
 * checked with libphonenumber and then sent down one of two setup paths, chosen by
 * Config.VoIP_TRANSLATE_BY_BACKEND. On the backend path, getQuotaFs checks the quota over HTTP and
 * getVoIPSession gets an endpoint, logs the IVoIP client in and dials. On the other path, an MQTT
 * request is published, and onGetEndpointEvent turns an endpoint reply into a login and dial
 * through updateSettings. The language pair lives in fromLanData/toLanData, is cached by
 * LanCacheUtils and can change through EventBus events, and labels are refreshed through the
 * UPDATE_TEXT handler message. Per-call state sits in UserCostUtil, and a new call is turned away
 * while it still holds an endpoint or endpoint id, so releaseServer has to run between calls.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper
import com.google.i18n.phonenumbers.PhoneNumberToTimeZonesMapper
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder
import com.lx.mqttlib.connect.MqttManager
import com.lx.mqttlib.mqttv3.IMqttToken
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.Country
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityVoipPhoneBinding
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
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
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.UpdateContactVoIP
import com.raltevo.translatordevice.home.event.UpdateVoIPLanEvent
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.login.viewmodel.LoginViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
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
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper
import com.raltevo.translatordevice.voip.event.DismissEvent
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent
import com.raltevo.translatordevice.voip.interfaces.IVoIP
import it.sauronsoftware.base64.Base64
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Screen state is split between instance fields and shared singletons (Config, UserCostUtil,
 * LinPhoneImpl). Config values written here, such as interpreter, VoIP_TRANSLATE_BY_BACKEND and
 * CLICK_TIME, stay set after this activity finishes and are seen by the next instance.
 */
class VoipPhoneActivity : BaseBindingActivity<ActivityVoipPhoneBinding>() {

    companion object {
        /**
         * Static, so it outlives any single instance; init sets it back to true on every creation,
         * and the call setup code only logs it.
         */
        @JvmField
        var showPrologue = true
        /**
         * Static channel id taken from the last successful MQTT endpoint reply.
         * getServiceContextIdByTranslateType sends it back with a later request when the target
         * number differs from numberLast.
         */
        @JvmField
        var channelId: Int? = null
    }

    /**
     * Message codes for the handler at the bottom of the class. They let code outside the UI flow,
     * such as event subscribers and delayed tasks, change views on the handler's thread. PROLOGUE
     * is also the request code for the prologue screen.
     */
    private val UPDATE_TEXT = 101
    private val REQUEST_FOCUS = 102
    private val PROLOGUE = 103
    private val SHOW_RECHARGE = 104
    private val REFRESH_REGISTER = 105
    private val GO_CONFERENCE = 106

    /**
     * Digits of the selected country code without '+', e.g. "1" for the default "+1" label. It is
     * written by getEndpoint, upDataNumber and onActivityResult.
     */
    private var countryCode = ""
    /**
     * Number of the call being prepared. After getEndpoint(modeType) it holds the full digits-only
     * form, e.g. "14155550100", and the request methods read it from here instead of taking it as
     * a parameter.
     */
    private var number: String? = null
    /**
     * Compared with number to decide whether the stored channelId goes out with the next MQTT
     * endpoint request.
     */
    private var numberLast: String? = null
    /**
     * Set to the dialed number when call setup starts and cleared when an endpoint reply arrives
     * in onGetEndpointEvent.
     */
    private var lastNumber: String? = null

    /**
     * DTMF key-click generator, guarded by mToneGeneratorLock. It stays null when construction
     * failed, and playTone then stays silent.
     */
    private var mToneGenerator: ToneGenerator? = null
    private val mToneGeneratorLock = Any()
    private val TONE_LENGTH_MS = 150
    /**
     * Copy of the system dial-pad tone setting, read once in initSound.
     */
    private var mDTMFToneEnabled = false
    private var mAudioManager: AudioManager? = null

    /**
     * Translation mode, persisted under modeTips. init reloads it with a default of 0, and
     * UPDATE_TEXT moves 0 to 1 for language pairs that are not basic codes.
     */
    private var modelType = 1
    /**
     * MMKV key built once per instance from AppUtil.languageType, so each app language keeps its
     * own stored mode.
     */
    private val modeTips = "dial" + MMKVConstant.TranslateModel + "_" + AppUtil.languageType

    /**
     * Languages this service supports as reported under the en-US locale; filled by the callback
     * in getSpeechSupportLanguageByEn.
     */
    private var languageEnDataList: List<LanguageData>? = null
    /**
     * Languages this service supports. Both language pickers refuse to open and trigger a reload
     * while it is null or empty, and upDataNumber looks up a contact's languages in it.
     */
    private var languageDataList: List<LanguageData>? = null
    /**
     * The "from" extra of the launching intent. A non-empty value makes processIntent resolve the
     * country from the number itself through CountryDaoUtil.
     */
    private var type: String? = null
    /**
     * Payload of the last successful MQTT endpoint reply; updateSettings decrypts its endpoint
     * credentials.
     */
    private var data: EndpointResponse.Data? = null

    /**
     * VoIP client singleton from LinPhoneImpl. onDestroy hangs it up, releases it and sets this
     * field to null.
     */
    private var iVoIP: IVoIP? = null

    private var vm: LoginViewModel? = null

    private var searchContactAdapter: SearchContactAdapter? = null

    /**
     * Result of the latest call-record search. It is written on a pool thread and read on the UI
     * thread inside updaterSearch.
     */
    private var searchContactList: List<CallContact>? = null

    /**
     * Country code shown by default until a contact, the intent or the country picker sets
     * another.
     */
    private var USA_CANADA_CODE = "+1"
    /**
     * Device contacts, loaded on a background thread once the contacts permission is held.
     * getContactName searches it first, and falls back to ContactVoIPDBHelper while it is null or
     * empty.
     */
    var contactDetailList: List<ContactDetail>? = null
    /**
     * Prologue translators created in initTranslate. fromTextTranslate turns the English prologue
     * into the caller's language and hands the result to ttsTranslate for speech. toTextTranslate
     * runs the same translation toward the callee's language.
     */
    private var fromTextTranslate : ITranslate?=null
    private var toTextTranslate : ITranslate?=null
    var ttsTranslate : ITranslate?=null
    /**
     * Read fresh in getVoIPSession, where it supplies the gender, press-to-talk and playTTS
     * request fields.
     */
    var userSettings : UserSettings?=null
    /**
     * Dial mode parked while the READ_PHONE_STATE request is pending; onRequestPermissionsResult
     * passes it on to getEndpoint.
     */
    var states = 0

    /**
     * Request code that links the READ_PHONE_STATE request to onRequestPermissionsResult.
     */
    internal val REQUEST_READ_PHONE_STATE = 1001

    // 人工转接参数
    private var interpreterNumber: String? = null

    /**
     * Set once onResume has scheduled the automatic interpreter call, so that call is made one
     * time only. Any later onResume then switches interpreter mode off.
     */
    private var hasInterpreter = false

    private var times = 0

    override fun createBinding(): ActivityVoipPhoneBinding {
        hasLayoutTop = false
        return ActivityVoipPhoneBinding.inflate(layoutInflater)
    }

    /**
     * Setup order matters here. Interpreter mode and the default "+1" label are set before
     * initView. The VoIP client exists before the listeners that use it. getShareData fills
     * fromLanData/toLanData before processIntent, which may replace them with a contact's
     * languages.
     */
    override fun init() {
        vm = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mLxService = LxService.VOIP_TELEPHONE_TRANSLATION
        showText()
        // 人工转接参数
        interpreterNumber = intent.getStringExtra("INTERPRETER_NUMBER")
        // An interpreter number puts the screen into agent mode: Config.interpreter is set, the
        // language pickers are locked, and onResume dials the number on its own. '+' and '-' are
        // removed, so "+1-415-5550100" becomes "14155550100".
        if (!TextUtils.isEmpty(interpreterNumber)){
            Config.interpreter = true
            interpreterNumber = interpreterNumber!!.replace("+","").replace("-","")
        }else{
            Config.interpreter = false
        }
        binding.tvCountryCode.text = USA_CANADA_CODE
        binding.tvCountry.text = getString(com.raltevo.translatordevice.R.string.美国加拿大)
        initView()

        // Shared instance; getEndpoint calls init again whenever the client reports it is not
        // ready.
        iVoIP = LinPhoneImpl.getInstance()
        iVoIP?.init()

        // Stored choice of call path, defaulting to the HTTP backend path. onGetEndpointEvent
        // clears it and a successful getVoIPSession sets it again.
        Config.VoIP_TRANSLATE_BY_BACKEND = sharePre.getBoolean("VoIP_TRANSLATE_BY_BACKEND", true)

        EventBus.getDefault().register(this)
        // 电话翻译 需要根据机器支持的最新语言进行初始化
        getSpeechSupportLanguage()
        getSpeechSupportLanguageByEn()
        showPrologue = true
        getShareData(mLxService)
        UserCostUtil.getInstance().uid = uid
        processIntent()
        initSound()
        setListener()
        unreadCall()
        initObservation()
        // A missing key gives 0 here, not the field's initial 1. UPDATE_TEXT then moves 0 to 1
        // when the pair is not basic.
        modelType = MMKVUtils.getInt(modeTips,0)
    }


    private fun changBluetoothVoice() {
        val audioManager = mAudioManager ?: return
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * Each direction is cached under the service id plus "FROM" or "TO". A missing entry falls
     * back to the LanCacheUtils speech defaults. checkInterNational then runs against
     * languageDataList, and the labels are refreshed through UPDATE_TEXT.
     */
    private fun getShareData(tag: LxService) {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "FROM")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech")
        }
        toLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "TO")
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
        }
        LanCacheUtils.getInstance().checkInterNational(mLxService,languageDataList,fromLanData,toLanData)
        handler.sendEmptyMessage(UPDATE_TEXT)
        Log.d("电话语言--->fromLanData",fromLanData.textCode)
        Log.d("电话语言--->toLanData",toLanData.textCode)
    }

    /**
     * 设置用于实时翻译的翻译初始化
     */
    private fun initTranslate() {
        // addMsg also saves the prologue message that the listeners below read. Equal source and
        // target languages skip all translator setup.
        if (!addMsg()) {
            return
        }
        Log.d("翻译结果","--来了--")
        fromTextTranslate = BGTTranslate.getTranslate()
        // When the English prologue comes back translated, it becomes the message's source text,
        // is saved again, and is spoken in the caller's language by ttsTranslate.
        fromTextTranslate!!.setResultListener( object : TextResultListener(){
            override fun onResult(data: TextResult) {
                super.onResult(data)
                val msg = PrologueUtils.getInstance().msg
                if (msg != null) {
                    msg.source = data.target
                    PrologueUtils.getInstance().savePrologue(msg)
                    Log.d("翻译结果","BB--"+GsonTools().toJson(msg))
                    ttsTranslate!!.text2SoundTranslate(data.target,fromLanData.code)
                }
            }
        })
        fromTextTranslate!!.setResultListener( object : StateResultListener() {
            override fun onResult(data: StateResult) {
                super.onResult(data)
                Log.d("翻译结果","--StateResult-" + data.state)
                mSceneId= data.state
            }

            override fun onState(state: ResultState) {
                super.onState(state)
                // On START, the English prologue is translated only if the saved message has no
                // source text yet, so an existing prologue is kept.
                if (state == ResultState.START) {
                    val msg = PrologueUtils.getInstance().msg
                    if (msg != null && TextUtils.isEmpty(msg.source)) {
                        fromTextTranslate!!.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "")
                    }
                }
            }
        })
        // English to the caller's text code. Text translation uses textCode, while speech below
        // uses code.
        fromTextTranslate!!.init(buildParams("en", fromLanData.textCode, LxService.TEXT))

        ttsTranslate = BGTTranslate.getTranslate()
        ttsTranslate!!.setResultListener(object : StateResultListener() {})
        ttsTranslate!!.init(buildParams("", fromLanData.code, LxService.TTS))
        initOtherTranslator()
    }

    /**
     * Prepares the callee-side translator with the same START rule as fromTextTranslate, targeting
     * toLanData.textCode.
     */
    private fun initOtherTranslator() {
        Log.d("翻译结果","--开始NNN--")
        toTextTranslate = BGTTranslate.getTranslate()
        toTextTranslate!!.setResultListener(object : StateResultListener() {})
        toTextTranslate!!.setResultListener( object: StateResultListener() {
            override fun onState(state: ResultState) {
                super.onState(state)
                if (state == ResultState.START) {
                    Log.d("翻译结果","--开始--")
                    val msg = PrologueUtils.getInstance().msg
                    if (msg != null && TextUtils.isEmpty(msg.source)) {
                        toTextTranslate!!.text2TextTranslate("I'm going to use a translator to talk to you, is that okay?", "")
                    }
                }
            }
        })
        toTextTranslate!!.init(buildParams("en", toLanData.textCode, LxService.TEXT))
    }

    /**
     * Fetches this service's languages under en-US. The labels are refreshed only when
     * checkInterNational returns true for the current pair.
     */
    private fun getSpeechSupportLanguageByEn() {
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService, "en-US") { result ->
            val  checkInterNational = LanCacheUtils.getInstance().checkInterNational(mLxService,result,fromLanData,toLanData)
            languageEnDataList = result
            if (checkInterNational) {
                handler.sendEmptyMessage(UPDATE_TEXT)
            }
        }

    }

    private fun initSound() {
        // The system setting counts as on (1) when it is absent.
        mDTMFToneEnabled = Settings.System.getInt(contentResolver,
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    // Volume 80 on ToneGenerator's 0–100 scale; the hardware volume keys are
                    // pointed at the same music stream. A failure leaves the generator null, and
                    // playTone then skips all tones.
                    mToneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
                    volumeControlStream = AudioManager.STREAM_MUSIC
                } catch (e: Exception) {
                    e.printStackTrace()
                    mToneGenerator = null
                }

            }
        }
    }

    private fun initView() {
        // The system keyboard is suppressed, so digits come only from the dial pad. The field
        // keeps its cursor, which the key and delete handlers use as the insert and delete point.
        binding.editNum.showSoftInputOnFocus = false
        binding.editNum.isSingleLine = true
        binding.mRcv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        binding.mRcv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Three columns lay the twelve dialList entries out as a 4×3 phone keypad, with dividers
        // in both directions.
        binding.mRcv.layoutManager = GridLayoutManager(this, 3)
        val dialAdapter = DialAdapter(dialList)
        binding.mRcv.adapter = dialAdapter
        searchContactAdapter = SearchContactAdapter(searchContactList)
        binding.rcvRecord.layoutManager = LinearLayoutManager(this)
        binding.rcvRecord.adapter = searchContactAdapter
        binding.tvCountryCode.text = USA_CANADA_CODE
        // Tapping a search result copies its number, without leading '+' and spaces, into the
        // field and hides the result list. It then starts the dial permission chain with
        // pexTips(1) right away, so picking a result places the call.
        searchContactAdapter!!.setOnItemClickListener { _, _, position ->
            val item: CallContact? = searchContactAdapter!!.getItem(position)
            var item2 = item!!.telPhone
            item2 = item2.trim { it <= ' ' }
            item2 = item2.replace(Regex("^(\\+)"),"")
            item2 = item2.replace(" ","")
            var countryCode = binding.tvCountryCode.text.toString()
            if (!TextUtils.isEmpty(countryCode) && item2.startsWith(countryCode)){
                countryCode = countryCode.replace("+","")
                binding.editNum.setText(item2.replaceFirst(countryCode.toRegex(),""))
            }else{
                binding.editNum.setText(item2)
            }
            Log.i(TAG, "initView: $countryCode")
            binding.editNum.setSelection(binding.editNum.text.toString().length)
            binding.rcvRecord.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
            binding.editNum.setSelection(binding.editNum.text.toString().length)
            binding.editNum.performClick()
            pexTips(1)
        }
        // Keys with num >= 0 insert their digit at the cursor, or at the end when there is no
        // selection (selectionStart -1), and play that digit's tone. '*' and '#' carry -1 and
        // insert nothing. The search is refreshed on every tap.
        dialAdapter.setOnItemClickListener { adapter, _, position ->
            val dialEntry = adapter.getItem(position) as DialDetail?
            if (dialEntry != null) {
                if (dialEntry.num >= 0) {
                    var start = binding.editNum.selectionStart
                    if (start == -1) {
                        start = binding.editNum.length()
                    }
                    if (start >= 0) {
                        binding.editNum.editableText.insert(start, dialEntry.num.toString())
                    }
                    playTone(dialEntry.num)
                }
            }
            updaterSearch(binding.editNum.text.toString())
        }
        // Long-pressing 0 inserts its letter, '+', at the cursor and refreshes the search;
        // returning true reports the long press as handled.
        dialAdapter.setOnItemLongClickListener { adapter, _, position ->
            val dialPadKey = adapter.getItem(position) as DialDetail?
            if (dialPadKey != null) {
                if (dialPadKey.num == 0) {
                    var start = binding.editNum.selectionStart
                    if (start == -1) {
                        start = binding.editNum.length()
                    }
                    if (start >= 0) {
                        binding.editNum.editableText.insert(start, dialPadKey.letter.toString())
                    }
                    updaterSearch(binding.editNum.text.toString())
                }
            }
            true
        }
        binding.ivClose.setOnClickListener {
            binding.rcvRecord.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
        }
    }

    /**
     * Without contacts permission, a confirm popup is shown. Its confirm button requests the
     * permission the first time (tracked by the "Dial_contacts" flag) and opens the permission
     * settings page on later attempts. A successful first grant only refreshes the VoIP
     * registration, so the user taps again to add the contact.
     */
    private fun pexContactTips() {
        if (!PermissionUtils.checkContactsPex(this, 0)) {
            val message = getString(com.raltevo.translatordevice.R.string.新增联系人权限)
            XPopup.Builder(this).atView(binding.ivAddContact)
                    .watchView(binding.ivAddContact)
                    .asConfirm(getString(com.raltevo.translatordevice.R.string.申请权限标题提示), message,
                            getString(com.raltevo.translatordevice.R.string.不允许),
                            getString(com.raltevo.translatordevice.R.string.去开启),
                            {
                                val booleanKey = MMKVUtils.getBoolean("Dial_contacts",false)
                                if (!booleanKey) {
                                    MMKVUtils.putBoolean("Dial_contacts", true)
                                    PermissionUtils.requestContactsPex(this@VoipPhoneActivity,0,object : PermissionListener {
                                        override fun permissionResult(isSuccess: Boolean) {
                                            if (!isSuccess) return
                                            iVoIP?.let {
                                                if (!it.isRegistered) {
                                                    it.refreshRegisters()
                                                }
                                            }
                                        }
                                    })
                                }else{
                                    PermissionUtil.getInstance().jumpPermissionPage(this)
                                }
                            }, {},
                            false).show()
        } else {
            ExecutorUtils.getInstance().execute { contactDetailList = ContactsUtil(this@VoipPhoneActivity).contactsList }
            addContact()
        }
    }

    /**
     * Gate before dialing. Record-audio permission comes first, with the same
     * first-request-then-settings-page rule keyed by "pex_AsrListener". READ_PHONE_STATE comes
     * next. When that request is needed, modeType waits in states and the call resumes from
     * onRequestPermissionsResult; otherwise getEndpoint(modeType) runs directly.
     */
    private fun pexTips(modeType: Int) {
        if (!PermissionUtils.checkSingAudio(this)) {
            val message = getString(com.raltevo.translatordevice.R.string.新增录音权限)
            XPopup.Builder(this).atView(binding.ivDial)
                    .watchView(binding.ivDial)
                    .asConfirm(getString(com.raltevo.translatordevice.R.string.申请权限标题提示), String.format(message, getString(com.raltevo.translatordevice.R.string.电话)),
                            getString(com.raltevo.translatordevice.R.string.不允许),
                            getString(com.raltevo.translatordevice.R.string.去开启),
                            {
                                val singPex = MMKVUtils.getBoolean("pex_AsrListener", false)
                                if (!singPex) {
                                    MMKVUtils.putBoolean("pex_AsrListener", true)
                                    PermissionUtils.requestSingAudio(this,object : PermissionListener {

                                        override fun permissionResult(isSuccess: Boolean) {
                                            if (!isSuccess) return
                                            iVoIP?.let {
                                                if (!it.isRegistered) {
                                                    it.refreshRegisters()
                                                }
                                            }
                                            if (ContextCompat.checkSelfPermission(this@VoipPhoneActivity,
                                                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                                states = modeType
                                                //权限未被授予
                                                ActivityCompat.requestPermissions(this@VoipPhoneActivity,
                                                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                                                        REQUEST_READ_PHONE_STATE)
                                            } else {
                                                getEndpoint(modeType)
                                            }
                                        }
                                    })
                                }else{
                                    PermissionUtil.getInstance().jumpPermissionPage(this)

                                }
                            }, {},
                            false).show()
        } else {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                states = modeType
                //权限未被授予
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                        REQUEST_READ_PHONE_STATE)
            } else {
                getEndpoint(modeType)
            }
        }
    }

    /**
     * Opens the system insert-contact screen with the phone field set to "1" followed by the typed
     * number, e.g. "14155550100" for "4155550100". If no screen can handle it or anything else
     * fails, a toast is shown instead.
     */
    internal fun addContact(){
        try {
            val intent = Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"))
            intent.type = "vnd.android.cursor.dir/person"
            intent.type = "vnd.android.cursor.dir/contact"
            intent.type = "vnd.android.cursor.dir/raw_contact"
            intent.putExtra(ContactsContract.Intents.Insert.NAME, "")
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, "1" + binding.editNum.text)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(this, com.raltevo.translatordevice.R.string.不支持)
        }
    }

    /**
     * Searches saved call records only when the field holds more than two characters: "415"
     * searches, while "41" hides the list. The query runs on a pool thread, and the views change
     * on the UI thread unless the activity is finishing.
     */
    private fun updaterSearch(keyword: String) {
        val length = binding.editNum.text.toString().length
        if (length > 2) {
            ExecutorUtils.getInstance().getGlobalThreadPool().execute {
                searchContactList = CallContactDaoUtil.getInstance().queryLikeNumber(keyword)
                searchContactAdapter!!.keyWord = keyword
                runOnUiThread {
                    if (isFinishing) {
                        return@runOnUiThread
                    }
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

    // 添加按键声音

    private fun playTone(tone: Int) {
        // Silent when system dial tones are off, the ringer is silent or on vibrate, or there is
        // no generator. tone is the key digit, which equals ToneGenerator's TONE_DTMF_0 to
        // TONE_DTMF_9 values 0–9.
        if (!mDTMFToneEnabled) {
            return
        }
        val ringerMode = mAudioManager!!.ringerMode
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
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
     * Entry point for a user-started call, synchronized on the activity. Checks run in order, and
     * the first failure stops the call: a 2-second debounce shared through Config.CLICK_TIME,
     * network, a leftover endpoint id, VoIP readiness, number length, country code, then
     * libphonenumber validity. modeType is only logged.
     */
    @Synchronized
    internal fun getEndpoint(modeType: Int) {
        // Example: a second tap 1500 ms after the first is ignored. Only taps that pass this check
        // move the timestamp.
        if (SystemClock.elapsedRealtime() - Config.CLICK_TIME < 2000) {
            //频繁点击
            Log.d(TAG, "getEndpoint: 频繁点击")
            return
        }
        Config.CLICK_TIME = SystemClock.elapsedRealtime()
        Log.d(TAG, "getEndpoint: 点击$modeType")
        if (!isAvailableNetwork) {
            return
        }
        if (!TextUtils.isEmpty(uid)) {
            UserCostUtil.getInstance().uid = uid
        } else {
            finish()
        }
        // A still-set endpoint id means the previous server session was not released. It is
        // released now and this tap is dropped, so the next tap can go ahead.
        if (UserCostUtil.getInstance().endpointId != null) {
            Log.d(TAG, "getEndpoint: 再次释放" + UserCostUtil.getInstance().endpointId)
            UserCostUtil.getInstance().releaseServer(this)
            ToastUtil.showShort(this, com.raltevo.translatordevice.R.string.出错了请退出应用再试)
            return
        }
        if (iVoIP != null) {
            // An unready client is initialized, and the user has to tap again.
            if (!iVoIP!!.isReady) {
                iVoIP!!.init()
                Toasters(resources.getString(com.raltevo.translatordevice.R.string.请稍等))
                return
            }
        }
        // Normalizes the input by trimming, dropping one leading '+' and removing spaces, e.g. "+1
        // 415 555 0100" becomes "14155550100".
        number = binding.editNum.text.toString().trim { it <= ' ' }
        number = number!!.replace(Regex("^(\\+)"),"")
        number = number!!.replace(" ","")
        if (TextUtils.isEmpty(number)) {
            return
        }

        // Fewer than four digits opens a confirmation that dials anyway. That confirmed path skips
        // the country and validity checks below.
        if (number!!.length < 4) {
            showTipsToDial(false, number!!)
            return
        }
        // Country digits from the label, e.g. "+44" gives "44". An unknown code stops the call
        // without a message.
        countryCode = binding.tvCountryCode.text.toString().replace("+", "")
        if (!CountryDaoUtil.getInstance().checkCountryCodeIsCorrect(countryCode)) {
            return
        }
        // processNumber writes the number back without a leading country code, so the field and
        // the dial string agree. With label "+1", "14155550100" shows as "4155550100", number
        // becomes "1" + "4155550100" again, and filterNumber then keeps only digits.
        processNumber(number!!)
        number = binding.editNum.text.toString()
        number = countryCode + number

        number = filterNumber(number!!)
        var validNumber = true
        try {
            PhoneNumberInfo.getInstance().clear()
            // Parsed against the region for the country code, e.g. 1 maps to US. The carrier, the
            // geocoded place (or the country label when empty) and the current time in the
            // number's first time zone go into PhoneNumberInfo. Any exception is only logged and
            // leaves validNumber true.
            val phoneNumber = PhoneNumberUtil.getInstance().parse(number,
                    PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode)))
            validNumber = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber)

            val mTimeZones = PhoneNumberToTimeZonesMapper.getInstance().getTimeZonesForNumber(phoneNumber)

            val mCarrier = PhoneNumberToCarrierMapper.getInstance().getNameForValidNumber(phoneNumber, Locale.getDefault())

            val geographicalAreaCode = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.getDefault())
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//这个是你要转成后的时间的格式
            format.timeZone = TimeZone.getTimeZone(mTimeZones[0])
            val time = format.format(Date())// 时间戳转换成时间
            PhoneNumberInfo.getInstance().timeZone = time

            val cityName = if (TextUtils.isEmpty(geographicalAreaCode)) binding.tvCountry.text.toString() else geographicalAreaCode

            PhoneNumberInfo.getInstance().setInfo(mCarrier, cityName, time)
        } catch (e: Exception) {
            Log.i(TAG, "getEndpoint: $e")
        }

        // An invalid number still gets a confirm popup, which dials if the user confirms.
        if (!validNumber) {
            showTipsToDial(false, number!!)
            return
        }
        getEndpoint(uid, number!!)
    }

    /**
     * Extra confirmation before dialing, used when showTipsToDial is called with isCN true.
     */
    private fun showWarning(uid: String, number: String) {
        getTipsPPW(getString(com.raltevo.translatordevice.R.string.中国号码提示)) {
            getEndpoint(uid, number)
        }.showAsDropDown(binding.tvTitle)

    }

    /**
     * Confirm popup for doubtful numbers. Confirming dials through getEndpoint(uid, number), which
     * bypasses the checks in the one-argument overload.
     */
    private fun showTipsToDial(isCN: Boolean, number: String) {
        getTipsPPW(getString(com.raltevo.translatordevice.R.string.该号码可能错误确定需要拨打此号码)) {
            if (isCN) {
                showWarning(uid, number)
            } else {
                getEndpoint(uid, number)
            }
        }.showAsDropDown(binding.tvTitle)
    }

    /**
     * Starts call setup for a finished number. A REFRESH_REGISTER message is queued for 20 s later
     * and removed when the wait popup is dismissed. A connected MQTT session is required on both
     * paths. The backend path refuses to start while UserCostUtil still holds an endpoint and
     * releases it instead. Otherwise each path shows the wait popup and continues in getQuotaFs or
     * getServiceContextIdByTranslateType.
     */
    private fun getEndpoint(uid: String, number: String) {
        lastNumber = number

        Log.i(TAG, "getEndpoint: showPrologue= $showPrologue")
        handler.sendEmptyMessageDelayed(REFRESH_REGISTER, 20000)
        Log.d("电话翻译--->","MqttManager.getInstance().isKeepConnect======" + MqttManager.getInstance().isKeepConnect)
        if (!MqttManager.getInstance().isKeepConnect) {
            Log.i(TAG, "getEndpoint: must wait for mqtt be connected")
            dismissPPW()
            ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.网络异常)
            return
        }
        Log.d("电话翻译--->","Config.VoIP_TRANSLATE_BY_BACKEND======" + Config.VoIP_TRANSLATE_BY_BACKEND)
        Log.d("电话翻译--->","UserCostUtil.getInstance().endpoint======" + UserCostUtil.getInstance().endpoint)

        if (Config.VoIP_TRANSLATE_BY_BACKEND) {
            if (UserCostUtil.getInstance().endpoint != null) {
                dismissPPW()
                Log.i(TAG, "getEndpoint: must release Endpoint")

                ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.网络异常)
                UserCostUtil.getInstance().releaseServer(this)
                return
            }
            getWaitPPW(getString(com.raltevo.translatordevice.R.string.正在准备拨号中)).showAsDropDown(binding.tvTitle)
            waitPPW.setOnDismissListener { handler.removeMessages(REFRESH_REGISTER) }
            getQuotaFs()
        } else {
            getWaitPPW(getString(com.raltevo.translatordevice.R.string.正在准备拨号中)).showAsDropDown(binding.tvTitle)
            waitPPW.setOnDismissListener { handler.removeMessages(REFRESH_REGISTER) }
            getServiceContextIdByTranslateType()
        }
    }

    /**
     * Publishes the endpoint request as JSON on "/call/getEndpoint" with QoS 2, exactly-once
     * delivery. Publish success needs no action here. A publish failure closes the wait popup on
     * the UI thread and shows a network toast.
     */
    private fun getServiceContextIdByTranslateType() {
        //请求同语种
       val mLxService = mLxService
        if (fromLanData.code==toLanData.code) {
            val service = LxService.SAME_LANGUAGE
        }
        Log.i(TAG, "getEndpoint: 获取端点")

        val endpoint = JSONObject()
        endpoint["userId"] = uid
        endpoint["targetNumber"] = number
        endpoint["countryName"] = country
        endpoint["longitude"] = longitude
        endpoint["latitude"] = latitude
        // The channelId from an earlier reply is sent only when it exists and number differs from
        // numberLast.
        if (number != numberLast&& channelId!=null) {
            endpoint["channelId"] = channelId
        }
        // The current time in milliseconds, as a string, serves as the request id.
        endpoint["id"] = System.currentTimeMillis().toString() + ""
        Log.i(TAG, "getEndpoint: " + endpoint.toJSONString())

        MQTTHelper.getInstance().pub(endpoint.toJSONString(), "/call/getEndpoint", 2, object : MQTTHelper.IMqttCallback {
            override fun onSuccess(iMqttToken: IMqttToken) {
            }

            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                Log.i(TAG, "onFailure: $exception")
                runOnUiThread {
                    kotlin.run {
                        Log.d("弹窗消失--->","2")
                        waitPPW.dismiss()
                        ToastUtil.showLong(this@VoipPhoneActivity, com.raltevo.translatordevice.R.string.网络异常)
                    }
                }
            }
        })
    }


    /**
     * Backend step 1: asks the gateway for the remaining quota of this service for the number. The
     * reply data is an integer string. A value of "1" or more goes on to getVoIPSession. An empty
     * value, "0", a negative value or response code "4007" opens the recharge dialog. Any other
     * code shows its mapped error.
     */
    private fun getQuotaFs() {
        Log.d("剩余时长--->","运行次数")
        val params: MutableMap<String, Any?>
        params = HashMap()
        params["userId"] = uid
        params["targetNumber"] = number
        params["lxServiceId"] = mLxService.id()
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "keymanager/getFsQuota", params, object : OkHttpClientManager.ResultCallback<BaseData<String>>() {
            override fun onError(request: Request, e: Exception) {
                dismissPPW()
                ToastUtil.showLong(this@VoipPhoneActivity, com.raltevo.translatordevice.R.string.网络异常)
            }

            override fun onResponse(response: BaseData<String>?) {
                if (response == null) {
                    Log.d("弹窗消失--->","3")
                    waitPPW.dismiss()
                    ToastUtil.showLong(this@VoipPhoneActivity, com.raltevo.translatordevice.R.string.网络异常)
                    return
                }
                if (response.ok()) {
                    val result = response.data
                    if (!TextUtils.isEmpty(result) && result.toInt() >= 1) {
                        getVoIPSession(result)
                    } else {
                        showRechargePPW()
                    }
                } else if ("4007" == response.code) {
                    showRechargePPW()
                } else {
                    ErrorCodesUtil.getInstance().showShotErrorCode(response.code, ITourBudsApplication.getInstance())
                }
            }
        })
    }

    /**
     * Backend step 2: requests a VoIP session with the language pair and the call options from
     * UserSettings; lanFrom is filled from toLanData and lanTo from fromLanData. In interpreter
     * mode the request also carries the agent number and the agent id from the intent. On success
     * the endpoint is completed with the current user's SIP name, password and fqdn:sipTlsPort,
     * logged in on line "2" and dialed.
     */
    private fun getVoIPSession(remainingTime: String) {
        userSettings = UserSettingsUtil.getInstance().getUserSettings()
        Config.VOIP_PRESS = userSettings!!.isPressToTalk
        val params = HashMap<String, Any?>()
        params["userId"] = uid
        params["number"] = number
        // The SDK level is appended, e.g. "free_android33".
        params["os"] = "free_android" + Build.VERSION.SDK_INT
        params["contextId"] = ""
        params["lanFrom"] = toLanData.code
        params["lanTo"] = fromLanData.code
        params["countryName"] = country
        params["longitude"] = longitude
        params["latitude"] = latitude
        params["translated"] = true //是否有实时翻译功能得服务

        //发音性别
        params["gender"] = if (userSettings!!.isGender) "female" else "male"
        //按键通话
        params["pressToTalk"] = Config.VOIP_PRESS
        //语音播放
        params["playTTS"] = userSettings!!.isPlayTTS
        Log.d("拨打电话", "---需要显示播报---")

        if (!TextUtils.isEmpty(interpreterNumber)){
            params["agentNumber"] = interpreterNumber
            params["agentId"] = intent.getStringExtra("INTERPRETER_AGENT_ID")
        }

        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "iTourVoipFs/getVoipSession", params, object : OkHttpClientManager.ResultCallback<BaseData<Endpoint>>() {
            override fun onError(request: Request, e: Exception) {
                Log.d("弹窗消失--->","1")
                waitPPW.dismiss()
                ToastUtil.showShort(this@VoipPhoneActivity, com.raltevo.translatordevice.R.string.网络异常)
            }

            override fun onResponse(response: BaseData<Endpoint>?) {
                if (response == null){
                    return
                }
                if (response.ok()) {
                    if (iVoIP == null) {
                        iVoIP = LinPhoneImpl.getInstance()
                        iVoIP?.init()
                    }
                    val endpoint = response.data
                    val current = UserUtils.getCurrent()
                    endpoint.name = current.uid
                    endpoint.password = current.sipPassword
                    endpoint.domain = current.fqdn + ":" + current.sipTlsPort
                    endpoint.line = "2"
                    if (!TextUtils.isEmpty(interpreterNumber)){
                        iVoIP!!.setAgentMode(true)
                    } else {
                        iVoIP!!.setAgentMode(false)
                    }

                    iVoIP!!.loginServer(endpoint)
                    iVoIP!!.dial(number, 2)
                    iVoIP!!.sessionId = response.data.sessionId
                    // onGetEndpointEvent clears this flag; a successful backend session sets it
                    // again.
                    Config.VoIP_TRANSLATE_BY_BACKEND = true
                    UserCostUtil.getInstance().destination = binding.tvCountry.text.toString()
                    UserCostUtil.getInstance().fromLan = fromLanData.code
                    UserCostUtil.getInstance().toLan = toLanData.code
                    UserCostUtil.getInstance().phoneNumber = number
                    UserCostUtil.getInstance().name = getContactName(number!!)
                    UserCostUtil.getInstance().remainingTime = remainingTime
                    // A stored endpoint makes the backend path refuse further calls until
                    // releaseServer runs.
                    UserCostUtil.getInstance().endpoint = endpoint
                    // Moving CLICK_TIME forward blocks another dial tap for 2 s after a session is
                    // set up.
                    Config.CLICK_TIME = SystemClock.elapsedRealtime()

                } else {
                    Log.d("弹窗消失--->","4")
                    waitPPW.dismiss()
                    ToastUtil.showLong(this@VoipPhoneActivity, com.raltevo.translatordevice.R.string.服务正忙)
                }
            }
        })
    }

    /**
     * Handles an endpoint reply on the main thread and switches the path flag to MQTT. With code 0
     * and data, the call is registered with UserCostUtil, using its ids and prices as strings, and
     * updateSettings logs in and dials. Missing data, an exception or a non-zero code closes the
     * wait popup. Code 4007 also opens the recharge dialog, other codes post GetTokenEvent, and
     * each non-zero code shows its mapped error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEndpointEvent(event: GetEndpointEvent?) {
        lastNumber = null
        Config.VoIP_TRANSLATE_BY_BACKEND = false
        if (event?.endpointResponse == null) {
            if (waitPPW != null) {
                Log.d("弹窗消失--->","10")
                waitPPW.dismiss()
            }
            ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.出错了)
            return
        }
        if (event.endpointResponse.code == 0) {
            data = event.endpointResponse.data
            // channelId is read from data only when data is present.
            channelId = data?.endpoint?.channelId
            numberLast = lastNumber
            if (data != null) {
                try {
                    // Example: remainingTime 0 takes this branch, and a negative value such as -5
                    // takes the next one. Both open the recharge dialog through the handler and
                    // stop.
                    if (data!!.remainingTime != null && data!!.remainingTime.toLong() == 0L) {
                        handler.sendEmptyMessage(SHOW_RECHARGE)
                        ToastUtil.showLong(this, "余额不足")
                        if (waitPPW != null) {
                            Log.d("弹窗消失--->","5")
                            waitPPW.dismiss()
                        }
                        return
                    }
                    if (data!!.remainingTime == null || data!!.remainingTime.toLong() != 0L) {
                        if (data!!.remainingTime.toLong() < 1) {
                            ToastUtil.showLong(this, "余额不足")
                            handler.sendEmptyMessage(SHOW_RECHARGE)
                            if (waitPPW != null) {
                                Log.d("弹窗消失--->","6")
                                waitPPW.dismiss()
                            }
                            return
                        }
                    }
                    UserCostUtil.getInstance().remainingTime = data!!.remainingTime.toString()
                    // The contact name comes from getContactName, so it is empty when no contact
                    // matches.
                    UserCostUtil.getInstance().initServer(number!!, getContactName(number!!), data!!.regionId.toString(), data!!.endpoint.id.toString(),
                            data!!.recordId.toString(), data!!.incomingPrice.toString(), data!!.price.toString(), data!!.servicePrice.toString())

                    Log.d(TAG, "onResponse: $number endpoitId=" + data!!.endpoint.id)
                    updateSettings(number!!)
                    Config.CLICK_TIME = SystemClock.elapsedRealtime()
                } catch (e: Exception) {
                    Log.i(TAG, "Exception: $e")
                    if (waitPPW != null) {
                        Log.d("弹窗消失--->","7")
                        waitPPW.dismiss()
                    }
                }
            } else {
                if (waitPPW != null) {
                    Log.d("弹窗消失--->","8")
                    waitPPW.dismiss()
                }
            }
        } else {
            if (waitPPW != null) {
                Log.d("弹窗消失--->","9")
                waitPPW.dismiss()
            }
            if (event.endpointResponse.code == 4007) {
                handler.sendEmptyMessage(SHOW_RECHARGE)
            } else {
                EventBus.getDefault().post(GetTokenEvent())
            }
            if (event.endpointResponse.code==0){
               if (times<2){
                   times++
                   pexTips(3)
                   return
               } else {
                   times = 0
               }
            }
            ErrorCodesUtil.getInstance().showLongErrorCode(event.endpointResponse.code.toString(), this)
        }
    }

    private fun updateSettings(number: String) {
        try {
            val inputStream = resources.assets.open("pkcs8_rsa_private_key.pem")
            val privateKey = RASUtils.loadPrivateKey(inputStream)
            if (privateKey == null) {
                if (waitPPW != null) {
                    Log.d("弹窗消失--->","11")
                    waitPPW.dismiss()
                }
                return
            }
            val userName = String(RASUtils.decryptData(Base64.decode(data!!.endpoint.userName.toByteArray()), privateKey))
            val domain = String(RASUtils.decryptData(Base64.decode(data!!.endpoint.server.toByteArray()), privateKey))
            val inMap = Endpoint()
            inMap.name = userName
            inMap.password = data!!.endpoint.password
            inMap.domain = domain
            inMap.line = "1"
            iVoIP!!.loginServer(inMap)
            iVoIP!!.dial(number, 2)
            iVoIP!!.setAgentMode(false)
            UserCostUtil.getInstance().destination = binding.tvCountry.text.toString()
            UserCostUtil.getInstance().fromLan = toLanData.code
            UserCostUtil.getInstance().toLan = fromLanData.code
            UmengEventUtil.getInstance().pubVoipEvent2(countryCode + " " + binding.tvCountry.text)
            UmengEventUtil.getInstance().pubVoipEvent4()
        } catch (e: Exception) {
            e.printStackTrace()
            if (waitPPW != null) {
                Log.d("弹窗消失--->","12")
                waitPPW.dismiss()
            }
        }
    }

    /**
     * Finds a display name for the call record. Device contacts are searched first, by suffix:
     * contact "+44 20 7946 0000" becomes "442079460000", which matches number "442079460000". Next
     * comes the first VoIP contact stored for the exact number. Otherwise the result is an empty
     * string.
     */
    private fun getContactName(number: String): String {
        var contactName = ""
        if (contactDetailList == null || contactDetailList!!.isEmpty()) {
            return contactName
        }
        for (detail in contactDetailList!!) {
            // Entries with empty numbers are skipped, since an empty suffix would match every
            // number.
            if (!TextUtils.isEmpty(detail.telPhone) && number.endsWith(detail.telPhone.trim { it <= ' ' }.replace(" ", "").replace("+", ""))) {
                return detail.name
            }
        }
        val temp = ContactVoIPDBHelper.getInstance().queryByNumber(number)
        if (temp.isNotEmpty()) {
            contactName = temp[0].contactName
        }
        return contactName
    }

    /**
     * Keeps only the digits 0–9, e.g. "+1 (415) 555-0100" becomes "14155550100".
     */
    private fun filterNumber(content: String): String {
        var number = content
        val p = Pattern.compile("[^0-9]")
        val m = p.matcher(number)
        number = m.replaceAll("").trim { it <= ' ' }
        return number
    }


    /**
     * Built anew on each read. num is the digit a key inserts and the tone it plays. '*' and '#'
     * use -1, and the 0 key carries '+' as its long-press character.
     */
    private val dialList: List<DialDetail>
        get() {
            val list = ArrayList<DialDetail>()
            list.add(DialDetail(1, ""))
            list.add(DialDetail(2, "ABC"))
            list.add(DialDetail(3, "DEF"))
            list.add(DialDetail(4, "GHI"))
            list.add(DialDetail(5, "JKL"))
            list.add(DialDetail(6, "MNO"))
            list.add(DialDetail(7, "PQRS"))
            list.add(DialDetail(8, "TUV"))
            list.add(DialDetail(9, "WXYZ"))
            list.add(DialDetail(-1, "*"))
            list.add(DialDetail(0, "+"))
            list.add(DialDetail(-1, "#"))
            return list
        }

    /**
     * Puts the cursor at the end when it sits at the start and shows a pending call rating. In
     * interpreter mode, the first resume schedules one automatic call after 300 ms, and any later
     * resume switches interpreter mode off and clears the number. Cached languages are reloaded on
     * every resume, so choices made on other screens show up.
     */
    override fun onResume() {
        super.onResume()
        if (binding!=null) {
            if (binding.editNum.selectionStart < 1) {
                binding.editNum.setSelection(binding.editNum.text.toString().length)
                binding.editNum.performClick()
            }
        }
        Log.i(TAG, "onResume: $this")
        if (ITourBudsApplication.getInstance().callShowScore) {
            ITourBudsApplication.getInstance().showEvaluation2(binding.tvTitle)
        }
        if (!TextUtils.isEmpty(interpreterNumber)){
            Config.VoIP_TRANSLATE_BY_BACKEND = true
        }
        // This check comes before the scheduling below, so a later resume clears the number before
        // it could be dialed again.
        if (hasInterpreter){
            Config.interpreter = false
            interpreterNumber = ""
        }
        // The automatic call goes straight to getEndpoint(uid, number), without the permission,
        // debounce and number checks of the keypad path.
        if (!TextUtils.isEmpty(interpreterNumber) && !hasInterpreter) {
            hasInterpreter = true
            handler.postDelayed({
                number = interpreterNumber
                getEndpoint(uid, interpreterNumber!!)
            },300)

        }
        getShareData(mLxService)
    }

    /**
     * Loads this service's supported languages into languageDataList. The labels are refreshed
     * only when checkInterNational returns true.
     */
    private fun getSpeechSupportLanguage() {
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService
        ) { data ->
            val checkInterNational = LanCacheUtils.getInstance().checkInterNational(mLxService, data!!, fromLanData, toLanData)
            languageDataList = data
            if (checkInterNational) {
                handler.sendEmptyMessage(UPDATE_TEXT)
            }
        }
    }

    /**
     * Three sources prefill the number, in this order, so a later one overwrites an earlier one: a
     * ContactVoIP extra, a "number" extra, and a tel: URI. With an empty "from" extra, the label's
     * country code is stripped. With a non-empty one, the country is looked up from the number
     * itself, shown, saved for the user, and its code removed.
     */
    private fun processIntent() {
        val contact = intent.getParcelableExtra<ContactVoIP>("contact")
        if (contact != null) {
            upDataNumber(contact)
        }
        number = intent.getStringExtra("number")
        type = intent.getStringExtra("from")
        if (!TextUtils.isEmpty(number)) {
            if (TextUtils.isEmpty(type)) {
                processNumber(number!!.trim { it <= ' ' })
            } else if (!TextUtils.isEmpty(type)) {
                val countries = CountryDaoUtil.getInstance().getCountryByNumber(number, false)
                if (countries != null && countries.size > 0) {
                    val country = countries[0] as Country
                    val tCountryCode = country.countryCode
                    binding.tvCountry.text = country.countryName
                    // Saved under the user name plus the Country class name, the same key
                    // onActivityResult writes.
                    StorageUtils(Country::class.java, this).saveByTag(countries[0], username + Country::class.java.name)
                    if (!TextUtils.isEmpty(tCountryCode)) {
                        binding.editNum.setText(number!!.replaceFirst(tCountryCode.toRegex(), ""))
                    } else {
                        binding.editNum.setText(number)
                    }
                }
                type = null
            } else {
                binding.editNum.setText(number)
            }
        }
        if (intent.scheme != null && "tel" == intent.scheme) {
            val uri = intent.data
            if (uri != null) {
                val callNumber = uri.toString()
                // e.g. "tel:+14155550100" becomes "+14155550100", then "4155550100" under the "+1"
                // label.
                processNumber(callNumber.replaceFirst("tel:".toRegex(), ""))
            }
        }
    }

    /**
     * Removes one leading '+', all spaces, and the label's country digits only when the number
     * starts with them. With label "+44", "+44 20 7946 0000" becomes "2079460000", while
     * "2079460000" stays unchanged.
     */
    private fun processNumber(callNumber: String) {
        var callNumber = callNumber
        callNumber = callNumber.replace(Regex("^(\\+)"), "")
        callNumber = callNumber.replace(" ", "")
        val countryCode = binding.tvCountryCode.text.toString()
        if (!TextUtils.isEmpty(countryCode)){
            val countryCodeNum = countryCode.replace("+","")
            if (callNumber.startsWith(countryCodeNum)) {
                callNumber = callNumber.replaceFirst(countryCodeNum.toRegex(), "")
            }
        }
        binding.editNum.setText(callNumber)
    }

    /**
     * Returns false and saves nothing when both sides use the same language. Otherwise it saves an
     * open prologue message. From stored prologue JSON, the target is kept only if its from
     * language matches fromLanData (type 1), and the source only if its to language matches
     * toLanData. Without stored JSON, the default English sentence fills whichever side uses an
     * English code.
     */
    private fun addMsg(): Boolean {
        if (fromLanData.code == toLanData.code) {
            return false
        }
        val callMessage = CallMessage()
        callMessage.isOpenProlog = true
        val jsonString = MMKVUtils.getString(MMKVConstant.prologueMsgResult)
        if (!TextUtils.isEmpty(jsonString)) {
            val bean = GsonTools().fromJson(jsonString, PrologueBean::class.java)
            if (TextUtils.equals(bean.from, fromLanData.code)) {
                callMessage.target = bean.target
                callMessage.type = 1
            }
            if (TextUtils.equals(bean.to, toLanData.code)) {
                callMessage.source = bean.source
            }
        } else {
            if (toLanData.code.startsWith("en")) {
                callMessage.source = "I'm going to use a translator to talk to you, is that okay?"
            }
            if (fromLanData.code.startsWith("en")) {
                callMessage.target = "I'm going to use a translator to talk to you, is that okay?"
            }
            callMessage.type = 1
        }
        PrologueUtils.getInstance().savePrologue(callMessage)
        return true
    }


    /**
     * Both language pickers are locked in interpreter mode. They open the selection screen for
     * this service only when languageDataList is loaded, and otherwise trigger a reload so a later
     * tap can open it.
     */
    fun setListener() {
        binding.layerFrom.setOnClickListener {
            if (!TextUtils.isEmpty(interpreterNumber)){
                return@setOnClickListener
            }
            if (languageDataList != null && !languageDataList!!.isEmpty()) {
                startActivity(Intent(this, LanguageSelectionActivity::class.java)
                        .putExtra("type", "FROM")
                        .putExtra("history", 1)
                        .putExtra("languageChoiceType", mLxService.id()))
            } else {
                getSpeechSupportLanguage()
            }
        }
        binding.layerTo.setOnClickListener {
            if (!TextUtils.isEmpty(interpreterNumber)){
                return@setOnClickListener
            }
            if (languageDataList == null || languageDataList!!.isEmpty()) {
                getSpeechSupportLanguage()
                return@setOnClickListener
            }
            startActivity(Intent(this, LanguageSelectionActivity::class.java)
                    .putExtra("type", "TO")
                    .putExtra("history", 1)
                    .putExtra("languageChoiceType", mLxService.id()
                    ))
        }
        // Deletes the character before the cursor and refreshes the search; at position 0 the
        // delete range is empty and nothing changes.
        binding.ivDelete.setOnClickListener{
            val editable = binding.editNum.text
            val position = binding.editNum.selectionStart
            if (position > 0) {
                editable.delete(position - 1, position)
            } else {
                editable.delete(0, 0)
            }
            updaterSearch(binding.editNum.text.toString())
        }
        binding.ivAddContact.setOnClickListener{
            pexContactTips()
        }
        binding.ivContact.setOnClickListener{
            startActivity(Intent(this, ContactActivity::class.java).putExtra("type", "tws"))
        }
        // Dial button: shows the VPN notice when KVManage asks for it. Otherwise it rejects an
        // empty number or one of four characters or fewer, so "4155" is refused while "41555" goes
        // on to pexTips(2).
        binding.ivDial.setOnClickListener{
            if (KVManage.isVpnTips(this, MMKVConstant.CALL_VPN)) {
                showVpnTips()
            } else {
                if (binding.editNum.text.toString().isEmpty()) {
                    ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.号码不能为空)
                    return@setOnClickListener
                }
                if (binding.editNum.text.length <= 4) {
                    ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.号码错误)
                    return@setOnClickListener
                }
                binding.editNum.requestFocus()
                pexTips(2)
            }
        }
        // Releases the VoIP client and the billing session before closing; onDestroy runs its own
        // release as well.
        binding.ivBack.setOnClickListener{
            if (iVoIP != null) {
                iVoIP!!.release()
            }
            UserCostUtil.getInstance().releaseServer(this)
            finish()
        }
        binding.tvSettings.setOnClickListener{ userSetting() }

    }

    /**
     * Acknowledging the VPN notice runs the same checks as the dial button and then starts
     * pexTips(2).
     */
    private fun showVpnTips() {
        getTipsPPW(getString(com.raltevo.translatordevice.R.string.温馨提示),
                getString(com.raltevo.translatordevice.R.string.检测vpn提示内容),
                getString(com.raltevo.translatordevice.R.string.我知道了), {
            if (binding.editNum.text.toString().isEmpty()) {
                ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.号码不能为空)
                return@getTipsPPW
            }
            if (binding.editNum.text.length <= 4) {
                ToastUtil.showLong(this, com.raltevo.translatordevice.R.string.号码错误)
                return@getTipsPPW
            }
            binding.editNum.requestFocus()
            pexTips(2)
        }).showAsDropDown(binding.ivDial)
    }



    /**
     * Unregisters from EventBus, releases the billing session, then hangs up and releases the VoIP
     * client and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        EventBus.getDefault().unregister(this)
        UserCostUtil.getInstance().releaseServer(this)
        if (iVoIP != null) {
            iVoIP!!.hangup()
            iVoIP!!.release()
            iVoIP = null
        }
    }

    override fun finish() {
        super.finish()
        Log.i("VoipPhoneActivity", "finish: ")
    }

    /**
     * Runs on the posting thread, since no thread mode is given, so label changes go through
     * UPDATE_TEXT. Only events for this service's id apply. A FROM choice may also carry a new
     * target. Each accepted change rebuilds the prologue translators through initTranslate.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.choice == mLxService.id()) {
            if (event.data != null) {
                if (event.type == "FROM") {
                    fromLanData = event.data
                    if (event.toData != null) {
                        toLanData = event.toData
                    }
                } else if (event.type == "TO") {
                    toLanData = event.data
                }
                handler.sendEmptyMessage(UPDATE_TEXT)
                initTranslate()
            }
        }
    }

    /**
     * Settings menu; items are matched by their displayed text. The prologue screen is opened for
     * a result with the PROLOGUE request code.
     */
    private fun userSetting() {
        val userSetting = ArrayList<String>()
        userSetting.add(getString(com.raltevo.translatordevice.R.string.开场白))
        userSetting.add(getString(com.raltevo.translatordevice.R.string.预设短语))
        userSetting.add(getString(com.raltevo.translatordevice.R.string.默认设置))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.tvSettings, userSetting) { adapter, _, position ->
            val menu = adapter.getItem(position) as String
            if (menu == getString(com.raltevo.translatordevice.R.string.开场白)) { //开场白
                startActivityForResult(Intent(this, NewPrologueActivity::class.java), PROLOGUE)
            } else if (menu == getString(com.raltevo.translatordevice.R.string.预设短语)) { //预设短语
                startActivity(Intent(this, PromptActivity::class.java))
            } else if (menu == getString(com.raltevo.translatordevice.R.string.默认设置)) { //默认设置
                startActivity(Intent(this, CommonSettingsActivity::class.java))
            }
        }
    }

    /**
     * Closes the wait popup, if one exists, whenever a DismissEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: DismissEvent) {
        if (waitPPW != null) {
            Log.d("弹窗消失--->","13")
            waitPPW.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onConferenceEvent(event: ConferenceEvent) {
        number = event.conferenceName
        Log.i(TAG, "onConferenceEvent: 准备拨号")
        if (iVoIP == null) {
            Log.i(TAG, "onConferenceEvent: 准备拨号 失败")
            ToastUtil.showShort(this, com.raltevo.translatordevice.R.string.error)
            return
        }
        UserCostUtil.getInstance().remainingTime = "1024"
        Log.i(TAG, "onConferenceEvent: 准备拨号11")

        handler.sendEmptyMessageDelayed(GO_CONFERENCE, 3000)
    }

    /**
     * Empty input is returned unchanged. Any other value is parsed as a Double, so a non-numeric
     * string throws NumberFormatException, and is passed to SystemUtil.div with 100.0 and 2.
     */
    fun getPoint(point: String): String {
        return if (TextUtils.isEmpty(point)) point else SystemUtil.div(point.toDouble(), 100.0, 2).toString()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateMessageVoIPEvent) {
        unreadCall()
    }


    /**
     * Unread VoIP call badge, capped at 99: 150 unread shows "99", and 0 hides the badge.
     */
    private fun unreadCall() {
        var num = ContactVoIPDBHelper.getInstance().unRead
        if (num > 0) {
            binding.tvCallNum.visibility = View.VISIBLE
            num = if (num > 99) 99 else num
            binding.tvCallNum.text = num.toString()
        } else {
            binding.tvCallNum.visibility = View.GONE
        }
    }

    /**
     * Request code 12 with RESULT_OK carries countryName and countryNumber extras. The label
     * becomes "+" plus the number, the typed number is re-stripped against the new code, and the
     * country is saved per user.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("VoipPhoneActivity", "onActivityResult: ")
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            if (data == null) {
                return
            }
            val countryName = data.extras!!.getString("countryName")
            val mCountryNumber = data.extras!!.getString("countryNumber")
            binding.tvCountry.text = countryName ?: ""
            binding.tvCountryCode.setText("+$mCountryNumber")
            countryCode = mCountryNumber!!
            val country = Country()
            country.countryCode = countryCode
            country.countryName = countryName
            processNumber(binding.editNum.text.toString())
            binding.tvCountry.text = countryName
            StorageUtils(Country::class.java, this).saveByTag(country, username + Country::class.java.name)
        }
    }

    //更新通讯录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mContactVOIPEvent: UpdateContactVoIP) {
        if (mContactVOIPEvent.mContact != null) {
            val json = GsonTools().toJson(mContactVOIPEvent.mContact)
            Log.d("当前的联系", json)
            Log.d("当前的联系", "UpdateContactVoIP---" + UserCostUtil.getInstance().destination)
            upDataNumber(mContactVOIPEvent.mContact!!)
        }
    }

    /**
     * Example: country "44" and number "442079460000" leave "2079460000". Contact languages are
     * matched by code within languageDataList. While that list is null, nothing changes and
     * nothing is saved. Otherwise the pair is shown and cached under the same FROM/TO tags that
     * getShareData reads.
     */
    private fun upDataNumber(contact: ContactVoIP) {
        if (!TextUtils.isEmpty(contact.country)) {
            countryCode = contact.country
            // The label is set to the contact's own code, and the number is stripped of that
            // code as a regex.
            binding.tvCountryCode.setText("+$countryCode")
            binding.editNum.setText(contact.number.replaceFirst(countryCode.toRegex(), ""))
        } else {
            binding.editNum.setText(contact.number)
        }
        if (!TextUtils.isEmpty(contact.lanFromCode) || !TextUtils.isEmpty(contact.lanToCode)) {
            languageDataList?.let { list ->
                for (result in list) {
                    if (result.code == contact.lanFromCode) {
                        // 获取到字符串 更换语言
                        fromLanData = result
                    }
                    if (result.code == contact.lanToCode) {
                        toLanData = result
                    }
                }
                handler.sendEmptyMessage(UPDATE_TEXT)
                LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id().toString() + "FROM")
                LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id().toString() + "TO")
            }
        }
    }

    /**
     * Resumes a parked dial with the mode stored in states. A cancelled request arrives with empty
     * results and is handled like a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            //如果请求被取消，那么结果数组是空的
            //权限已被授予
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getEndpoint(states)
            } else {
                ToastUtil.showLong(this, getString(com.raltevo.translatordevice.R.string.拒绝权限统一提示))
            }
        }
    }

    private fun initObservation() {
    }

    /**
     * Closes the wait popup first, then shows the balance dialog.
     */
    private fun showRechargePPW() {
        dismissPPW()
        val dialog = TextTipsDialog.newInstance(TipsType.BALANCE_TIPS)
        dialog.setDialogParams(true)
        // 0: cancel closes this screen; 1: the points purchase page
        dialog.setClickTipsSureListener { clickType ->
            when (clickType) {
                0 -> finish()
                1 -> startActivity(Intent(this, PointBalanceActivity::class.java))
            }
        }
        dialog.show(supportFragmentManager, "购买点数")
    }

    /**
     * Shows the telephone-interpreting notice unless PromptDialogManager says it is turned off;
     * confirming with click type 1 turns it off for later visits.
     */
    private fun showText() {
        if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.TELEPHONE_INTERPRETING)) {
            val dialog: PromptDialog = PromptDialog.newInstance(TipsType.TELEPHONE_INTERPRETING)
            dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        PromptDialog.PromptDialogManager.setDialogState(this@VoipPhoneActivity, TipsType.TELEPHONE_INTERPRETING, false)
                    }
                }
            })
            dialog.setDialogParams(true)
            dialog.show(supportFragmentManager, "voip不再提示")
        }
    }


    fun getHandler(): Handler {
        return handler
    }

    /**
     * Replaces the handler used by every later send in this class. Messages already queued on the
     * old handler still run there.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so its
     * callback is where delayed and event-driven work touches views. Returning false passes the
     * message on to Handler.handleMessage, which does nothing for a plain Handler.
     */
    private var handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            UPDATE_TEXT -> {
                binding.tvFrom.text = fromLanData.name
                binding.tvTo.text = toLanData.name
                Log.d("当前语言", "fromLanData==" + fromLanData.code + ";;toLanData==" + toLanData.code)
                // A stored mode of 0 is kept only for pairs SuiteQuotaUntil.isBasicCode accepts;
                // otherwise it becomes 1 and is persisted.
                if (!SuiteQuotaUntil.isBasicCode(fromLanData.code,toLanData.code)&&modelType==0) {
                    modelType = 1
                    MMKVUtils.putInt(modeTips,modelType)
                }
            }
            REQUEST_FOCUS -> binding.editNum.requestFocus()
            SHOW_RECHARGE -> showRechargePPW()
            // Queued 20 s after call setup starts; it re-registers the SIP client only when the
            // client is not registered.
            REFRESH_REGISTER -> {
                iVoIP?.let {
                    if (!it.isRegistered) {
                        Log.i(TAG, "handleMessage: linphone refreshRegisters")
                        iVoIP?.refreshRegisters()
                    }
                }
            }
            // Dials the conference name that onConferenceEvent stored in number.
            GO_CONFERENCE -> {
                Log.i(TAG, "onConferenceEvent: 准备拨号22 ")
                iVoIP?.dial(number, 2)
            }
        }
        false
    })


    /**
     * An earbud disconnect shows a toast and closes the screen; Tex06Event does so only when its
     * connect flag is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent){
        ToastUtil.showLong(this,getString(com.raltevo.translatordevice.R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Tex06Event){
        if (!event.connect){
            ToastUtil.showLong(this,getString(com.raltevo.translatordevice.R.string.尚未连接耳机))
            finish()
        }
    }

    /**
     * Reloads the cached language pair on the posting thread; the label update goes through the
     * handler.
     */
    @Subscribe
    fun UpdateVoIPLanEvent(eventVoIPLan: UpdateVoIPLanEvent?) {
        Log.d("更改语言了","----BB")
        val mLxService = mLxService
        getShareData(mLxService)
    }

}
