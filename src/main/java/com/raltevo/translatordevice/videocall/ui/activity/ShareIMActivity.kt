/*
 * Lets the user pick a text, voice or video invitation and a language pair, then asks the server
 * over MQTT to create a two-person group and opens the chat or meeting screen once the group is
 * returned. A tap on the share button runs checkVpnResult, then pexTips for voice or video, then
 * createGroup, which publishes the request and sets a 66-second timeout. The reply arrives as a
 * CreateGroupP2PEvent on EventBus. Its handler fills the share fields, subscribes to the group
 * topic and asks HomeViewModel to translate the share title, and the observer then calls
 * startGroup with the result. The handler messages, the language fields and the isCall flag are
 * shared across these steps, and several headset events close the screen and return home.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lx.mqttlib.mqttv3.IMqttToken
import com.lx.mqttlib.mqttv3.MqttException
import com.lxj.xpopup.XPopup
import com.mirevel.baiguotong.common_utils.pex.PermissionRepo
import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityShareImactivityBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.PayPointEvent
import com.raltevo.translatordevice.home.data.SHARE_MEDIA
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.translate.data.BillingStatus
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TextSingleData
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.twslibrary.config.TwsConfig
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import com.raltevo.translatordevice.videocall.event.CreateGroupP2PEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareIMActivity : BaseBindingActivity<ActivityShareImactivityBinding>() {
    private var title: String? = null
    /**
     * Message code that only sets hasSucceed, so that the next onStart reopens the group screen
     * through startGroup.
     */
    private val SHARE_SUCCEED = 1
    /**
     * Latest accepted group-creation reply. startGroup reads groupId, topicNo and agoraUid from
     * it, so those extras are null until onCreateGroupP2PEvent has stored one.
     */
    private var event: CreateGroupP2PEvent? = null
    private var shareTitle: String? = null
    private var shareLink: String? = null
    private var pinCode: String? = null
    /**
     * The invite strings start as the English TwsConfig texts, and initTranslate replaces them
     * with translations when the target language code does not start with "en".
     */
    private var inviteText: String? = null
    private var inviteAudio: String? = null
    private var inviteVideo: String? = null
    private var textTranslate: ITranslate? = null
    /**
     * Message code that copies the current language names into tvFrom and tvTo.
     */
    private val UPDATE_TEXT = 100
    /**
     * Message code for the group-creation timeout: it closes the waiting popup and shows the
     * network-error toast.
     */
    private val DISMISS_PPW = 2
    private var shareMedia: SHARE_MEDIA? = null
    /**
     * Also chooses the permission set in pexTips and the callType sent to the server. It starts as
     * video, which matches the button label set at the end of init.
     */
    private var type: String = "3"//类型：1：文字，2：语音，3：视频
    private var shareDescription: String = ""
    private var inviteDescription: String = ""
    private val homeVm: HomeViewModel by viewModels()
    private var hasSucceed: Boolean = false
    /**
     * True while phoneStateListener reports ringing or off-hook, and createGroup refuses voice and
     * video invitations while it is set. It stays false if the phone-state permission is missing,
     * because the listener is then never registered.
     */
    var isCall = false
    var telephonyManager: TelephonyManager? = null


    override fun createBinding(): ActivityShareImactivityBinding {
        hasLayoutTop = true
        return ActivityShareImactivityBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: telephonyManager must exist before addPhoneStatePex registers the
     * listener on it, and mLxService must be set before getShareData and getDefaultLanguage, which
     * key their cache tags and lookups on it, e.g. mLxService.id() followed by "FROM".
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this@ShareIMActivity)) {
            EventBus.getDefault().register(this@ShareIMActivity);
        }
        telephonyManager =
            this@ShareIMActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager;
        addPhoneStatePex()
        mLxService = LxService.MEETING
        inviteText = TwsConfig.source1;
        inviteAudio = TwsConfig.source2;
        inviteVideo = TwsConfig.source3;
        inviteDescription = TwsConfig.descrip1;
        initView()
        initOnClickListener()
        getShareData()
        getDefaultLanguage();
        // Test users go to the login page and this screen finishes, but the setup calls above have
        // already run.
        if (isTestUser) {
            SkipPageUtils.skipLogin2Page(this)
            finish()
        }
        binding.btnShare.text = getString(com.raltevo.translatordevice.R.string.邀请视频通话, title)
    }

    private fun initView() {
        title = intent.getStringExtra("title");
        shareMedia = SHARE_MEDIA.convertToEmun(intent.getStringExtra("shareMedia"))
        setTvTitle(title)
        // Each of the three radio buttons sets type and relabels the share button with the page
        // title. Any other checked ID leaves both unchanged.
        binding.rg.setOnCheckedChangeListener { group, i ->
            when (i) {
                com.raltevo.translatordevice.R.id.rb_text -> {
                    type = "1"
                    binding.btnShare.text = getString(
                        com.raltevo.translatordevice.R.string.邀请文字聊天,
                        title
                    )
                }

                com.raltevo.translatordevice.R.id.rb_video -> {
                    type = "3"
                    binding.btnShare.text = getString(
                        com.raltevo.translatordevice.R.string.邀请视频通话,
                        title
                    )
                }

                com.raltevo.translatordevice.R.id.rb_voice -> {
                    type = "2"
                    binding.btnShare.text = getString(
                        com.raltevo.translatordevice.R.string.邀请音频通话,
                        title
                    )
                }
            }
        }
        initObserver()
    }

    private fun initObserver() {
        // Parses the result as a JSON array of TextSingleData and passes the first translation of
        // the first entry to startGroup as the group title. It fires for each translation posted
        // after onCreateGroupP2PEvent calls textTranslation.
        homeVm.translationData.observe(this) {
            val list = JSON.parseArray(it.result, TextSingleData::class.java)
            Log.d("share 分享--->", "${list[0].translations[0].text}")
            startGroup(list[0].translations[0].text)
        }
    }

    private fun initOnClickListener() {
        binding.btnShare.setOnClickListener {
            // Every share tap goes through the VPN check before any permission request or server
            // call.
            checkVpnResult()
        }
        binding.layerFrom.setOnClickListener { changeLanguageFrom() }
        binding.layerTo.setOnClickListener { changeLanguageTo() }
    }


    /**
     * Reached only for voice and video. Type "2" requests audio-call permissions, and any other
     * type requests video-call permissions, which include the camera. The group is created only
     * when they are granted; otherwise the user sees a toast and stays on this screen.
     */
    private fun pexTips() {
        PermissionRepo.requestPex(
            this@ShareIMActivity,
            if (type == "2") {
                PermissionType.AUDIO_CALL
            } else {
                PermissionType.VIDEO_CALL
            },
            if (type == "2") getString(com.raltevo.translatordevice.R.string.录音和电话权限, title)
            else getString(com.raltevo.translatordevice.R.string.录音和相机和电话权限, title),
            getString(com.raltevo.translatordevice.R.string.不允许),
            getString(com.raltevo.translatordevice.R.string.去开启)
        ) { isSuccess ->
            if (isSuccess) {
                createGroup()
            } else {
                ToastUtil.showLong(
                    this@ShareIMActivity,
                    com.raltevo.translatordevice.R.string.拒绝权限统一提示
                );
            }
        }
    }

    /**
     * Loads the cached language pair for the current service, using the tags "<id>FROM" and
     * "<id>TO", and falls back to the speech defaults for each side that is missing.
     */
    private fun getShareData() {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "FROM");
        if (fromLanData == null) {
            fromLanData =
                LanCacheUtils.getInstance().getDefaultLanguageFrom("speech");
        }
        toLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "TO");
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
        }
        // The labels are updated through the handler, so they change when the message runs rather
        // than immediately.
        handler.sendEmptyMessage(UPDATE_TEXT);
    }

    private fun getDefaultLanguage() {
        // The labels are refreshed only when checkInterNational returns true for the fetched list
        // and the current pair.
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService) {
            if (LanCacheUtils.getInstance()
                    .checkInterNational(mLxService, it, fromLanData, toLanData)
            ) {
                handler.sendEmptyMessage(UPDATE_TEXT)
            }
        }
    }


    /**
     * The handler is created without an explicit Looper, so it is bound to the thread that builds
     * the activity. Updates posted from EventBus or lookup callbacks therefore reach the views
     * through it. Returning false lets Handler's own handleMessage run as well.
     */
    var handler = Handler(Handler.Callback {
        when (it.what) {
            UPDATE_TEXT -> {
                // Both language fields must be non-null here. getShareData assigns them before it
                // posts the first UPDATE_TEXT.
                binding.tvFrom.text = fromLanData!!.name
                binding.tvTo.text = toLanData!!.name
            }

            SHARE_SUCCEED -> {
                this.hasSucceed = true
            }

            DISMISS_PPW -> {
                // Runs only if no accepted reply removed this message within 66 seconds of
                // createGroup.
                dismissPPW()
                ToastUtil.showShort(this@ShareIMActivity, com.raltevo.translatordevice.R.string.网络异常)
            }
        }
        false
    })

    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.data != null) {
            if (event.type == "FROM") {
                this@ShareIMActivity.fromLanData = event.data;
                if (event.toData != null) {
                    toLanData = event.toData;
                }
            } else if (event.type == "TO") {
                toLanData = event.data;
            }
            initTranslate();
            handler.sendEmptyMessage(UPDATE_TEXT);
        }
    }

    private fun initTranslate() {
        // The previous translator is closed and dropped before a new one is made, so only the
        // instance for the newest language pair is kept.
        if (textTranslate != null) {
            textTranslate!!.close();
            textTranslate = null;
        }
        val codeTo = toLanData.code;
        // Any code starting with "en", such as "en" or "en-US", restores the four English
        // TwsConfig texts and creates no translator.
        if (codeTo.startsWith("en")) {
            inviteText = TwsConfig.source1;
            inviteAudio = TwsConfig.source2;
            inviteVideo = TwsConfig.source3;
            inviteDescription = TwsConfig.descrip1;
        } else {
            textTranslate = BGTTranslate.getTranslate();
            textTranslate?.setResultListener(object : StateResultListener() {
                override fun onResult(data: StateResult?) {
                    super.onResult(data)
                    // Once a state arrives, it is stored as mSceneId, billing is started, and four
                    // translations are queued with the tags "1" to "4".
                    if (data?.state != null) {
                        mSceneId = data.state
                        textTranslate?.updateBilling(BillingStatus.START)
                        textTranslate?.text2TextTranslate(TwsConfig.source1, "1");
                        textTranslate?.text2TextTranslate(TwsConfig.source2, "2");
                        textTranslate?.text2TextTranslate(TwsConfig.source3, "3");
                        textTranslate?.text2TextTranslate(TwsConfig.descrip1, "4");
                    }
                }
            })
            textTranslate?.setResultListener(object : TextResultListener() {
                override fun onResult(data: TextResult?) {
                    super.onResult(data)
                    if (data != null) {
                        // The tags map back to fields: "1" to inviteText, "2" to inviteAudio, "3"
                        // to inviteVideo and "4" to inviteDescription. An empty target keeps the
                        // previous text, and unknown tags are ignored.
                        when (data.id) {
                            "1" -> {
                                if (!data.target.isNullOrEmpty()) inviteText =
                                    data.target
                            }

                            "2" -> {
                                if (!data.target.isNullOrEmpty()) inviteAudio =
                                    data.target
                            }

                            "3" -> {
                                if (!data.target.isNullOrEmpty()) inviteVideo =
                                    data.target
                            }

                            "4" -> {
                                if (!data.target.isNullOrEmpty()) inviteDescription =
                                    data.target
                            }
                        }
                    }
                }
            });
            val from = fromLanData.textCode
            // Both listeners are registered before this call. The parameters ask for translation
            // from "en" into the source language's text code.
            textTranslate?.init(buildParams("en", from, LxService.TEXT))
        }

    }

    /**
     * The parameter shadows the title field. From the observer it is the translated title; from
     * onStart it is null, so the "title" extra is null and the "shareTitle" extra falls back to
     * the shareTitle field.
     */
    private fun startGroup(title: String? = null) {
        // A text chat opens TemporaryChatActivity, and a voice or video call opens
        // MeetingTranslateActivity.
        val activity: Class<*> = if (type == "1") {
            TemporaryChatActivity::class.java
        } else {
            MeetingTranslateActivity::class.java
        }
        Log.d("当前页面","---startGroup---ShareIMActivity")
        val intent = Intent(this@ShareIMActivity, activity)
        intent.putExtra("groupNum", "2")
        intent.putExtra("groupId", event?.groupId)
        intent.putExtra("callType", getCallType())
        intent.putExtra("type", "p2p")
        intent.putExtra("topic", event?.topicNo)
        intent.putExtra("startTime", System.currentTimeMillis())
        // The end time is set ten minutes ahead: 10 * 60 * 1000 = 600000 ms after the current
        // time.
        intent.putExtra("endTime", System.currentTimeMillis() + 10 * 60 * 1000)
        intent.putExtra("title", title)
        intent.putExtra("num", 2)
        // Text chats pass textCode and calls pass code; lanTo follows the same rule.
        intent.putExtra("lanFrom", if (type == "1") fromLanData.textCode else fromLanData.code)
        intent.putExtra("lanTo", if (type == "1") toLanData.textCode else toLanData.code)
        intent.putExtra("lanFromText", fromLanData.name)
        intent.putExtra("lanToText", toLanData.name)
        intent.putExtra("agoraUid", event?.agoraUid)
        intent.putExtra("shareMedia", shareMedia.toString())
        intent.putExtra("hasPinCode", false);
        intent.putExtra("pinCode", pinCode)
        intent.putExtra("inviteDescription", inviteDescription);
        intent.putExtra("shareLink", shareLink);
        intent.putExtra("shareTitle", if (title.isNullOrEmpty()) shareTitle else title);
        intent.putExtra("shareDescription", shareDescription);
        intent.putExtra("fromClass", "ShareIM");
        Log.d(
            "返回连接-->",
            "shareLink==" + shareLink + ";;shareTitle==" + shareTitle + ";;shareDescription==" + shareDescription
        )
        Log.d("返回连接-->", "title==" + title)
        // The share text is handed to SystemUtil.copy before the new screen starts, and hideLoad
        // closes the loading view shown by createGroup.
        SystemUtil.copy(shareText())
        hideLoad()
        startActivity(intent)
    }

    /**
     * Joins the title and the link on two lines, e.g. title "Join" and link "L" give "Join\nL".
     * With no link only the title is returned, and with neither the result is "". trimIndent
     * removes the literal's indentation and its blank first and last lines.
     */
    private fun shareText(): String {
        var text = "";
        if (!TextUtils.isEmpty(shareTitle)) {
            text += shareTitle;
        }
        return if (!TextUtils.isEmpty(shareLink)) {
            """
            $text
            $shareLink
            """.trimIndent()
        } else text;
    }

    /**
     * While KVManage reports that the VPN tip is due, the tip is shown and the flow stops here.
     * Acknowledging the tip re-enters this check. Text chats then go straight to createGroup, and
     * calls go through the permission request.
     */
    private fun checkVpnResult() {
        if (KVManage.isVpnTips(this, MMKVConstant.VIDEO_VPN)) {
            showVpnTips()
            return;
        }
        if (type == "1") {
            createGroup()
        } else {
            pexTips()
        }
    }

    private fun showVpnTips() {
        getTipsPPW(
            getString(com.raltevo.translatordevice.R.string.温馨提示),
            getString(com.raltevo.translatordevice.R.string.检测vpn提示内容),
            getString(com.raltevo.translatordevice.R.string.我知道了)
        ) {
            checkVpnResult()
        }.showAsDropDown(binding.btnShare)
    }

    /**
     * Text chats are not blocked by an ongoing phone call; only voice and video are.
     */
    private fun createGroup() {
        if (type != "1" && isCall) {
            ToastUtil.showLong(
                this@ShareIMActivity,
                getString(com.raltevo.translatordevice.R.string.您正在通话中不能使用该服务)
            )
            return
        }
        // The timeout is set before publishing: 66000 ms is 66 seconds. onCreateGroupP2PEvent
        // removes it once a reply is accepted, and onDestroy clears it with all other messages.
        handler.sendEmptyMessageDelayed(DISMISS_PPW, 66000)
        pubCreateGroup();
        showLoading(getString(com.raltevo.translatordevice.R.string.loading_in))
    }

    private fun pubCreateGroup() {
        // Shows the waiting popup under the title and builds the request: "text" for a text chat
        // and "p2p" otherwise, a limit of two members, no PIN, and the callType from getCallType.
        getWaitPPW().showAsDropDown(getTvTitle())
        val jObj = JSONObject()
        jObj["type"] = if (type == "1") "text" else "p2p";
        jObj["sizeLimit"] = 2
        jObj["appVersion"] = AppUtil.getVerName(ITourBudsApplication.getInstance())
        jObj["pinCode"] = false
        // sourceLan carries the target-side code and destLan the source-side code. Both use code,
        // not textCode, for every type.
        jObj["sourceLan"] = toLanData.code
        jObj["destLan"] = fromLanData.code
        jObj["callType"] = getCallType()
        jObj["os"] = "itourBuds"
        // No callback is passed; the result arrives only as a CreateGroupP2PEvent.
        MQTTHelper.getInstance().pub(jObj.toJSONString(), "/group/createGroup", 1, null)
    }

    private fun getCallType(): String {
        // "1" maps to text and "2" to audio. Every other value, including the default "3", maps to
        // video.
        return when (type) {
            "1" -> "text"
            "2" -> "audio"
            else -> "video"
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateGroupP2PEvent(event: CreateGroupP2PEvent) {
        Log.d(
            "文字聊天--->",
            "成功接收 event.getShareLink() === " + event.shareLink + " ;;; event.getConferenceReservation() === " + event.conferenceReservation
        )
        // Only replies with a non-empty shareLink and an empty conferenceReservation are handled.
        // Other replies are ignored, and the 66-second timeout keeps running for them.
        if (!TextUtils.isEmpty(event.shareLink) && TextUtils.isEmpty(event.conferenceReservation)) {
            Log.d(
                "文字聊天--->",
                "成功接收 event.getShareLink() === " + TextUtils.isEmpty(event.shareLink) + " ;;; event.getConferenceReservation() === " + TextUtils.isEmpty(
                    event.conferenceReservation
                )
            )
            this.event = event
            // Subscription errors are only logged, so the share flow continues even if subscribing
            // fails.
            subTopic(event.topicNo)
            shareDescription = inviteDescription;
            // The PIN is skipped when it is empty or the literal "false". For WEIXIN the
            // description becomes only the PIN line; for other media the PIN line is appended
            // after a newline, e.g. "desc\nPIN Code：1234".
            if (!TextUtils.isEmpty(event.pinCode) && "false" != event.pinCode) {
                if (shareMedia!! == SHARE_MEDIA.WEIXIN) {
                    shareDescription = "PIN Code：" + event.pinCode
                } else {
                    shareDescription += "\nPIN Code：" + event.pinCode
                }
                pinCode = event.pinCode;
            }
            shareLink = event.shareLink;
            // The share title is the English TwsConfig text for the chosen type. It is translated
            // below, and the observer then launches the screen.
            if (type == "1") {
                shareTitle = TwsConfig.source1
            } else if (type == "2") {
                shareTitle = TwsConfig.source2;
            } else if (type == "3") {
                shareTitle = TwsConfig.source3;
            }
            dismissPPW();
            handler.removeMessages(DISMISS_PPW)
            Log.d("当前页面","----onCreateGroupP2PEvent--- shareTitle=" + shareTitle)
            // Text chats translate into textCode and calls into code, which matches the lanFrom
            // choice in startGroup.
            val from = if (type == "1") fromLanData.textCode else fromLanData.code;
            homeVm.textTranslation("en-US", from, shareTitle!!)
        }
    }

    private fun subTopic(topicNo: String) {
        // An MqttException thrown by the call is printed, and asynchronous failures are logged.
        // Neither one stops the share flow.
        try {
            MQTTHelper.getInstance().sub(topicNo, 1, object : MQTTHelper.IMqttCallback {
                override fun onSuccess(iMqttToken: IMqttToken) {
                    Log.d(TAG, "onSuccess: sub ")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                    Log.w(TAG, "sub error : " + asyncActionToken.exception + "--")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before startGroup runs, so each SHARE_SUCCEED message reopens the
        // group screen at most once.
        if (hasSucceed) {
            hasSucceed = false
            Log.d("当前页面","----onStart---")
            startGroup()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, stops phone-state callbacks with LISTEN_NONE, and removes
        // every pending handler message, including the timeout, so none of them runs after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (telephonyManager != null) {
            telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(tex06Event: Tex06Event) {
        ToastUtil.showLong(
            this@ShareIMActivity, getString(
                com.raltevo.translatordevice
                    .R.string.尚未连接耳机
            )
        );
        startActivity(Intent(this@ShareIMActivity, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent) {
        // Leaves for the home screen only when the event reports that the device is disconnected.
        if (!event.isConnected) {
            startActivity(Intent(this@ShareIMActivity, NewMainHomeActivity::class.java))
            ToastUtil.showLong(
                this@ShareIMActivity,
                getString(com.raltevo.translatordevice.R.string.尚未连接耳机)
            );
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        // Leaves for the home screen only when connect is false.
        if (!event.connect) {
            startActivity(Intent(this@ShareIMActivity, NewMainHomeActivity::class.java))
            ToastUtil.showLong(
                this@ShareIMActivity,
                getString(com.raltevo.translatordevice.R.string.尚未连接耳机)
            );
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        startActivity(Intent(this@ShareIMActivity, NewMainHomeActivity::class.java))
        ToastUtil.showLong(
            this@ShareIMActivity,
            getString(com.raltevo.translatordevice.R.string.尚未连接耳机)
        );
        finish()
    }

    val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        @SuppressLint("MissingPermission")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            when (state) {
                // Ringing or off-hook sets isCall, and any other state, such as idle, clears it.
                // The listener is registered only by addPhoneStatePex.
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                    isCall = true
                    Log.d("phonecallstate", "finish");
                }

                else -> {
                    Log.d("phonecallstate", "么有")
                    isCall = false
                }
            }
        }
    }

    private fun addPhoneStatePex(otherPex: (() -> Unit)? = null) {
        // If the phone-state permission is already granted, listening starts at once and otherPex
        // runs. Otherwise a confirm popup is shown, and declining it finishes the screen.
        if (!PermissionUtils.checkPexPhoneState(this@ShareIMActivity)) {
            val content = String.format(
                getString(com.raltevo.translatordevice.R.string.系统通话状态权限),
                getString(com.raltevo.translatordevice.R.string.音视频通话)
            )
            XPopup.Builder(this@ShareIMActivity).atView(binding.tvToTitle)
                .watchView(binding.tvToTitle)
                .asConfirm(
                    getString(com.raltevo.translatordevice.R.string.申请权限标题提示), content,
                    getString(com.raltevo.translatordevice.R.string.不允许),
                    getString(com.raltevo.translatordevice.R.string.去开启),
                    {
                        // The stored "pexPhoneState" flag is set before the first in-app request.
                        // While it stays set, later confirmations open the permission settings
                        // page instead of asking again. Denying the request finishes the screen.
                        if (!MMKVUtils.getBoolean("pexPhoneState", false)) {
                            MMKVUtils.putBoolean("pexPhoneState", true);
                            PermissionUtils.readPhoneState(
                                this@ShareIMActivity,
                                object : PermissionListener {
                                    override fun permissionResult(isSuccess: Boolean) {
                                        if (isSuccess) {
                                            Log.d("phonecallstate", "listen");
                                            if (telephonyManager != null) {
                                                telephonyManager!!.listen(
                                                    phoneStateListener,
                                                    PhoneStateListener.LISTEN_CALL_STATE
                                                )
                                            }
                                            otherPex?.invoke()
                                        } else {
                                            ToastUtil.showLong(
                                                this@ShareIMActivity,
                                                com.raltevo.translatordevice.R.string
                                                    .拒绝权限统一提示
                                            );
                                            finish()
                                        }
                                    }
                                })
                        } else {
                            PermissionUtil.getInstance()
                                .jumpPermissionPage(this@ShareIMActivity)
                        }
                    }, {
                        finish()
                    }, false
                ).show()
        } else {
            Log.d("phonecallstate", "listen")
            if (telephonyManager != null) {
                telephonyManager!!.listen(
                    phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE
                )
            }
            otherPex?.invoke()
        }
    }

    private fun showTipsText(tipsType: TipsType) {
        // A clickType of 0 finishes this screen, and 1 opens PointBalanceActivity on top of it.
        // Other values do nothing.
        val tipsDialog = TextTipsDialog.newInstance(tipsType)
        tipsDialog.setDialogParams(true)
        tipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                when (clickType) {
                    0 -> finish() //关闭弹框，返回
                    1 -> startActivity(
                        Intent(
                            this@ShareIMActivity,
                            PointBalanceActivity::class.java
                        )
                    )
                }

            }

        })
        tipsDialog.show(supportFragmentManager, "购买点数")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goPayEvent(event: PayPointEvent) {
        // Every PayPointEvent shows the balance tips dialog.
        showTipsText(TipsType.BALANCE_TIPS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        // Finishes when the isHave22Pro condition holds and the event's sn equals the stored
        // leftSn or rightSn. Otherwise it finishes when isConnectMchat holds and sn is "11".
        if (Condition.isHave22Pro()
            && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))
        ) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }
    }
}
