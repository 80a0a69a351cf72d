/*
 * Runs a one-to-one text chat with translation over MQTT, inside a group identified by the topic
 * and groupId passed in the intent. init reads the intent extras, subscribes to every subtopic of
 * the topic, loads the supported languages and wires the views and the view-model observers. Text
 * the user sends is translated through HomeViewModel, and the translationData observer publishes
 * the original and translated text to the peer. Incoming CallMessage events are appended to the
 * list and scrolled into view, and final ones are stored in the database. Language changes publish
 * an update to the group, and finish publishes its deletion.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lx.mqttlib.mqttv3.IMqttToken
import com.lx.mqttlib.mqttv3.MqttException
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityTemporaryChatBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.event.P2PEvent
import com.raltevo.translatordevice.home.adapter.CallMessageAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.SHARE_MEDIA
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.translate.data.TextSingleData
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.listener.ShareListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.RTCConfig
import com.raltevo.translatordevice.twslibrary.config.TwsConfig
import com.raltevo.translatordevice.utils.KeyboardChangeListener
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.PhrasesUtil
import com.raltevo.translatordevice.utils.ShareUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.videocall.event.LiveGroupEvent
import com.raltevo.translatordevice.voip.data.CallMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The EventBus subscriptions below are registered in init and unregistered in onDestroy, so every
 * handler can only fire between those two calls.
 */
class TemporaryChatActivity : BaseBindingActivity<ActivityTemporaryChatBinding>() {

    /**
     * Filled by the getSupportLanguage callback. getLanguageData dereferences it with !!, so it
     * must run only after this is set.
     */
    private var languageDataList: List<LanguageData>? = null
    /**
     * Shared by reference with CallMessageAdapter, so processText appends here and then calls
     * notifyDataSetChanged rather than handing the adapter a new list.
     */
    private val messageList = mutableListOf<CallMessage>()
    /**
     * An empty or missing value means no friend has joined yet, which makes init show the waiting
     * tips and the share flow.
     */
    private var friendIds: String? = null
    private var friendId: String? = null
    private var endTime: Long = 0;
    private var startTime: Long = 0;
    /**
     * Read from the "num" int extra, which is a different extra from the "groupNum" string stored
     * in num.
     */
    private var member: Int = 0
    private var showEnglish = false
    /**
     * Set in init to one third of the screen height. A keyboard taller than this triggers a scroll
     * to the last message.
     */
    private var height: Int = 0
    private var softKeyboardStateHelper: KeyboardChangeListener? = null

    private var num: String = ""
    private var groupId: String = ""
    private var title: String = ""
    private var lanFrom: String = ""
    private var lanTo: String = ""
    private var lanFromText: String = ""
    private var lanToText: String = ""
    private var topic: String = ""
    private var type: String = ""
    private var fromClass: String = ""
    private var callType: String? = null
    /**
     * When true, processText drops every incoming message whose type is 1 before it reaches the
     * list or the database.
     */
    private var needEnTranslate = false
    private var adapter: CallMessageAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Four animation frames. The animator's value runs from 0 to 4, so value % 4 maps 4 back to
     * frame 0; for example 0→blank, 3→". . .", 4→blank.
     */
    private val scoreText = arrayOf(
        "     ",
        ".    ",
        ". .  ",
        ". . ."
    )
    private var valueAnimator: ValueAnimator? = null
    private var shareLink: String = ""
    private var shareTitle: String = ""
    private var shareDescription: String = ""
    private var pinCode: String? = null
    private var hasPinCode: Boolean = false
    private var shareMedia: SHARE_MEDIA? = null
    private val vm by viewModels<HomeViewModel>()
    private val vms by viewModels<CaptureTranslateViewModel>()
    private var mShareUtil: ShareUtil? = null
    /**
     * Built once per activity instance from the MQTT uid and the creation time. Every RecordDetail
     * and the vms.saveRecord call use it, so all records of this chat share one session.
     */
    private var sessionId = MQTTHelper.uid + "_" + System.currentTimeMillis()

    override fun createBinding(): ActivityTemporaryChatBinding {
        hasLayoutLanguage = true
        hasMe = true
        return ActivityTemporaryChatBinding.inflate(layoutInflater)
    }

    /**
     * loadData must run before initView and initShare, because they read lanFromText, shareMedia
     * and the share fields that it fills. EventBus registration comes first so events posted
     * during setup are not missed.
     */
    override fun init() {
        mLxService = LxService.SYSTEM_CALL_TRANSLATION
        friendIds = intent.getStringExtra("friendIds")
        // The preference key includes the uid, so the "show English" choice is stored per user.
        showEnglish = sharePre.getBoolean("show_english_translate$uid", false)
        mShareUtil = ShareUtil(this)
        EventBus.getDefault().register(this)
        height = SystemUtil.getScreenSize(this)[1] / 3
        loadData()
        getSupportLanguage()
        initView()
        initObServer()
        // No friendIds means this side created the chat, so it waits with an animated hint and
        // offers sharing. Otherwise the friend is treated as already present and the hint is
        // hidden at once.
        if (TextUtils.isEmpty(friendIds)) {
            initShare()
        } else {
            h5Callback = true
            friendId = friendIds
            binding.tvWaitTips.visibility = View.GONE
            ToastUtil.showLong(this, R.string.好友已加入聊天)
        }
        addKeyboardChangeListener()
    }

    private fun initObServer() {
        vm.apply {
            // The result is a JSON array. Only the first item's first translation is used, and it
            // is paired with the source text the request carried, which must be non-null.
            translationData.observe(this@TemporaryChatActivity) {
                val translateSingleData = JSON.parseArray(it.result, TextSingleData::class.java)
                sendResultToServer(it.source!!, translateSingleData[0].translations[0].text)
            }
            // This second channel only serves sharing: the translated description becomes the text
            // of the share and opens the share sheet with the stored link, title and platform.
            translationData2.observe(this@TemporaryChatActivity) {
                val translateSingleData = JSON.parseArray(it.result, TextSingleData::class.java)
                mShareUtil!!.share(
                    shareLink,
                    shareTitle,
                    translateSingleData[0].translations[0].text,
                    shareListener,
                    shareMedia
                )
            }
        }
    }

    /**
     * Starts the waiting state. It asks for a translation of TwsConfig.descrip1 using en-US and
     * lanFrom, and the share sheet opens when that result reaches the translationData2 observer.
     */
    private fun initShare() {
        if (!TextUtils.isEmpty(pinCode) && "false" != pinCode) {
            var pin: String
            if (shareMedia!! == SHARE_MEDIA.WEIXIN) {
                pin = "PIN Code：$pinCode "
            } else {
                pin = "\nPIN Code：$pinCode "
            }
        }
        vm.textTranslation2("en-US", lanFrom, TwsConfig.descrip1)
        startAnimator()
        // Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
        // the list still scrolls.
        binding.mRecyclerView.setOnTouchListener { v, event ->
            SystemUtil.hideSoftKeyboard(
                this,
                binding.editSend
            )
            false
        }
    }

    private fun addKeyboardChangeListener() {
        softKeyboardStateHelper = KeyboardChangeListener(this)
        softKeyboardStateHelper?.setKeyBoardListener { isShow, keyboardHeight ->
            Log.i(TAG, "addKeyboardChangeListener: $keyboardHeight--$isShow")
            if (isShow) { // keyboard shown: scroll to the last message
                // Small keyboard height changes are ignored. With an empty list, itemCount - 1 is
                // -1, which smoothMoveToPosition rejects.
                if (keyboardHeight > height) {
                    smoothMoveToPosition(adapter!!.itemCount - 1)
                }
            }
        }
    }


    /**
     * Picks the language data matching lanFrom and lanTo.
     */
    private fun getLanguageData() {
        // Entries are matched on speechCode, and those whose textCode is null are skipped. The
        // loop does not break, so when several entries match, the last one wins.
        for (data in languageDataList!!) {
            Log.d(
                "语言初始化--->",
                "data.textCode === ${data.speechCode} ;;; lanFrom === $lanFrom"
            )
            if (data.textCode != null && data.speechCode.equals(lanFrom)) {
                fromLanData = data
            }
            Log.d("语言初始化--->", "data.textCode === ${data.speechCode} ;;; lanTo === $lanTo")
            if (data.textCode != null && data.speechCode.equals(lanTo)) {
                toLanData = data
            }
        }
    }

    private var h5Callback = false
    /**
     * Every extra read with !! is required, and a missing one throws a NullPointerException during
     * init. callType and pinCode may be absent.
     */
    private fun loadData() {
        num = intent.getStringExtra("groupNum")!!
        callType = intent.getStringExtra("callType")
        type = intent.getStringExtra("type")!!
        topic = intent.getStringExtra("topic")!!
        groupId = intent.getStringExtra("groupId")!!
        startTime = intent.getLongExtra("startTime", 0)
        endTime = intent.getLongExtra("endTime", 0)
        member = intent.getIntExtra("num", 0)
        title = intent.getStringExtra("title")!!
        lanFrom = intent.getStringExtra("lanFrom")!!
        lanTo = intent.getStringExtra("lanTo")!!
        lanFromText = intent.getStringExtra("lanFromText")!!
        lanToText = intent.getStringExtra("lanToText")!!

        shareMedia = SHARE_MEDIA.convertToEmun(intent.getStringExtra("shareMedia"))
        shareLink = intent.getStringExtra("shareLink")!!
        pinCode = intent.getStringExtra("pinCode")
        shareTitle = intent.getStringExtra("shareTitle")!!
        hasPinCode = intent.getBooleanExtra("hasPinCode", false)
        shareDescription =
            intent.getStringExtra("shareDescription")!!
        fromClass = intent.getStringExtra("fromClass")!!
        // The channel id joins the uid, the share platform's enum name and the current time.
        // shareMedia must be non-null here.
        RTCConfig.channelId = MQTTHelper.uid + shareMedia!!.name + System.currentTimeMillis()
        if (!h5Callback) {
            languageBinding.tvFrom.text = lanFromText
            languageBinding.tvTo.text = lanToText
        } else {
            friendId = friendIds
            binding.tvWaitTips.visibility = View.GONE
            ToastUtil.showLong(this, R.string.好友已加入聊天)
        }

        try {
            // The "/#" wildcard at QoS 1 subscribes to every subtopic of the chat topic. Both
            // callbacks are empty and MqttException is caught, so setup continues even if the
            // subscription fails.
            MQTTHelper.getInstance().sub(topic + "/#", 1, object : MQTTHelper.IMqttCallback {
                override fun onSuccess(p0: IMqttToken?) {

                }

                override fun onFailure(p0: IMqttToken?, p1: Throwable?) {
                }
            })
        } catch (e: MqttException) {
        }
    }


    /**
     * The animator is created only once and reused on later calls. One 2000 ms cycle steps through
     * the values 0 to 4 and repeats until finish cancels it.
     */
    private fun startAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator
                .ofInt(0, 4)
                .setDuration(2000)
            valueAnimator?.repeatCount = ValueAnimator.INFINITE
            valueAnimator?.addUpdateListener {
                val value = it.animatedValue as Int
                binding.tvWaitTips.text =
                    getString(R.string.等待好友加入) + scoreText[value % scoreText.size]
            }
        }
        valueAnimator?.start()
    }

    /**
     * The share button shares the untranslated TwsConfig.descrip1, unlike initShare, which shares
     * the translated text.
     */
    override fun onIvRightClick() {
        super.onIvRightClick()
        if (!TextUtils.isEmpty(pinCode) && "false" != pinCode) {
            val pin = if (shareMedia!! == SHARE_MEDIA.WEIXIN) {
                "PIN Code：$pinCode "
            } else {
                "\nPIN Code：$pinCode "
            }
        }
        mShareUtil!!.share(
            shareLink, shareTitle, TwsConfig.descrip1,
            shareListener, shareMedia
        )
    }

    private fun initView() {
        setTvTitle("")
        setIvRight(R.drawable.icon_share)
        val tintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.text_title_bar
            )
        )
        topBinding.ivRight.setImageTintList(tintList)
        languageBinding.tvFrom.text = lanFromText
        languageBinding.tvTo.text = lanToText
        adapter = CallMessageAdapter(messageList)
        adapter!!.setShowEnglish(showEnglish)
        linearLayoutManager = LinearLayoutManager(this)
        binding.mRecyclerView.layoutManager = linearLayoutManager
        binding.mRecyclerView.adapter = adapter

        // Blank input clears the field and shows a toast. While the waiting hint is visible, the
        // text is cleared but not sent, because no friend is there to receive it.
        binding.imgSend.setOnClickListener {
            if (binding.editSend.text != null) {
                val trim = binding.editSend.text.toString().trim()
                if (trim.isNotEmpty()) {
                    binding.editSend.setText(null)
                    if (binding.tvWaitTips.visibility == View.VISIBLE) {
                        return@setOnClickListener
                    }
                    sendText(trim)
                } else {
                    binding.editSend.setText(null)
                    ToastUtil.showLong(this, R.string.内容不能为空)
                }
            }
        }

        // The phrase popup is built for the target language's code, and picking an entry replaces
        // the input text with that phrase.
        binding.imgPhrase.setOnClickListener {
            PhrasesUtil.showTipsPPW(this, toLanData.code, mLxService, "") { adapter, view, position ->
                binding.editSend.setText("${adapter.getItem(position)}")
            }.showAsDropDown(tvTitle)
        }
    }

    private fun sendText(content: String) {
        // The translation result comes back later through the translationData observer, carrying
        // this content as its source, so each result is sent with its own original text.
        vm.textTranslation(lanTo, lanFrom, content)
    }

    /**
     * Also treats any two English variants as the same; for example, en-US and en-GB return true,
     * so sendResultToServer sends an empty translation.
     */
    private fun isSameLanguage(): Boolean {
        if (lanFrom == lanTo) return true
        if ((lanFrom.startsWith("en") && lanTo.startsWith("en"))) {
            return true
        }
        return false
    }


    private fun saveRecord() {
    }


    /**
     * The UI changes are wrapped in runOnUiThread because the callback's thread is not assumed. A
     * null or empty language list closes the activity.
     */
    private fun getSupportLanguage() {
        LanguageDataDaoUtil.getInstance()
            .getLanguageByService(mLxService) { list ->
                LanCacheUtils.getInstance().checkInterNational(mLxService, list, fromLanData, toLanData)
                languageDataList = list
                if (list != null && list.isNotEmpty()) {
                    getLanguageData()
                    runOnUiThread {
                        fromLanData?.let {
                            lanFromText = it.name
                        }
                        toLanData?.let {
                            lanToText = it.name
                        }
                        if (fromLanData != null && toLanData != null) {
                            setLanguageText()
                        }
                    }
                } else {
                    finish()
                }
            }
    }

    /**
     * Tells the server, at QoS 1, to delete the group with this groupId and type.
     */
    private fun closeMeeting() {
        val json = JSONObject()
        json["type"] = type
        json["groupId"] = groupId
        MQTTHelper.getInstance().pub(json.toJSONString(), "/group/delGroup", 1, null)
    }


    /**
     * Each call publishes the delete again, even when several events finish the activity. The
     * animator is cancelled and cleared so its update listener stops touching the binding.
     */
    override fun finish() {
        super.finish()
        closeMeeting()
        saveRecord()
        if (valueAnimator != null) {
            valueAnimator!!.cancel()
            valueAnimator = null
        }
        PhrasesUtil.release()
    }

    /**
     * Example: if items 3 to 8 are visible and n is 5, child 5 - 3 = 2 is scrolled by its top
     * offset so it moves to the top. Positions above or below the visible range use
     * smoothScrollToPosition.
     */
    private fun smoothMoveToPosition(n: Int) {
        if (n < 0) return
        val firstItem = linearLayoutManager!!.findFirstVisibleItemPosition()
        val lastItem = linearLayoutManager!!.findLastVisibleItemPosition()
        if (n <= firstItem) {
            binding.mRecyclerView.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            val top = binding.mRecyclerView.getChildAt(n - firstItem).top
            binding.mRecyclerView.smoothScrollBy(0, top)
        } else {
            binding.mRecyclerView.smoothScrollToPosition(n)
        }
    }

    /**
     * Partial messages are shown as they arrive, but only final ones are written to the database.
     * The write runs on Dispatchers.IO, tied to the activity's lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processText(message: CallMessage) {
        if (needEnTranslate && message.type == 1) return
        messageList.add(message)
        adapter!!.notifyDataSetChanged()
        smoothMoveToPosition(adapter!!.itemCount - 1)
        // chat record
        if (!message.isPartial) {
            val record = RecordDetail()
            record.source = message.source
            record.target = message.target
            record.partial = message.isPartial
            record.fromLan = fromLanData.code
            record.toLan = toLanData.code
            record.sessionId = sessionId
            record.sourceState = message.type
            lifecycleScope.launch(Dispatchers.IO)  {
                DatabaseManager.db.recordDetailDao.save(record)
            }
        }
    }

    /**
     * Only an event with a non-null userId counts as the friend joining. The session record is
     * saved only when both language entries are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onP2PEvent(event: P2PEvent?) {
        if (event?.userId != null) {
            friendId = event?.userId!!
            binding.tvWaitTips.visibility = View.GONE
            ToastUtil.showLong(this, R.string.好友已加入聊天)

            // start saving records only once the friend has joined
            if (fromLanData != null && toLanData != null) {
                val currentTimeMillis = System.currentTimeMillis()
                vms.saveRecord(
                    fromLanData.code,  toLanData.code,
                    sessionId,  "TemporaryChat",
                    "TemporaryChat", "",
                    currentTimeMillis,  getString(R.string.文字聊天)
                )
            }
        }
    }


    /**
     * Any Tex06Event ends the chat, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: Tex06Event) {
        finish()
    }

    /**
     * Only a disconnect closes the chat. A connect event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        if (!event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent) {
        if (!event.isConnected) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    /**
     * Removes the whole task, not just this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveNum(content: LiveGroupEvent) {
        ToastUtil.showLong(this, getString(R.string.通话结束))
        finishAndRemoveTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent) {
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

    /**
     * Events for other services are ignored. A FROM event may also carry toData, for example after
     * a swap. Both labels and codes are refreshed from textCode before the group is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageEvent(event: LanguageTypeEvent) {
        Log.d(
            "语言切换--->",
            "event.choice === ${event.choice} ;;; mLxService.id() === ${mLxService.id()} ;;; ${event.data}"
        )
        Log.d(
            "语言切换--->",
            "event.type === ${event.type} "
        )
        if (event.choice == mLxService.id() && event.data != null) {
            if (event.type == "FROM") {
                fromLanData = event.data
                if (event.toData != null) {
                    toLanData = event.toData
                }
            } else if (event.type == "TO") {
                toLanData = event.data
            }
            if (fromLanData != null) {
                lanFrom = fromLanData.textCode
                lanFromText = fromLanData!!.name
                languageBinding.tvFrom.text = lanFromText
            }
            if (toLanData != null) {
                lanTo = toLanData.textCode
                lanToText = toLanData!!.name
                languageBinding.tvTo.text = lanToText
            }
            Log.d("语言切换--->", "lanToText === $lanToText")
            updateMeeting()
        }
    }

    /**
     * Always returns false. The group is updated only when the base class reports that the swap
     * happened.
     */
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()) {
            updateMeeting()
        }
        return false
    }

    /**
     * sourceLan is filled from the to-language and destLan from the from-language. The update is
     * published at QoS 1 to "/group/updateGroup".
     */
    private fun updateMeeting() {
        val json = JSONObject()
        json["groupId"] = groupId
        json["sourceLan"] = toLanData.textCode
        json["destLan"] = fromLanData.textCode
        json["type"] = "text"
        MQTTHelper.getInstance().pub(json.toJSONString(), "/group/updateGroup", 1)
    }

    /**
     * NotifyRecordEvent is posted before unregistering, so other subscribers can refresh their
     * records after this chat ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(NotifyRecordEvent())
        EventBus.getDefault().unregister(this)
        softKeyboardStateHelper?.destroy()
    }


    /**
     * createTime and id come from two separate clock reads, so they can differ by a millisecond.
     * The message goes to the chat topic's "/call/translateMessage" subtopic at QoS 1.
     */
    private fun sendResultToServer(source: String, target: String) {
        var target = target
        if (isSameLanguage()) target = ""
        val json = JSONObject()
        json["createTime"] = System.currentTimeMillis()
        json["id"] = System.currentTimeMillis()
        json["fromId"] = MQTTHelper.uid
        json["userId"] = MQTTHelper.uid
        json["msgType"] = "1"
        json["contentType"] = "1"
        json["contentFormat"] = "1"
        json["content"] = source
        json["translation"] = target
        json["status"] = 2
        MQTTHelper.getInstance().pubP2PMsg(json.toJSONString(), topic + "/call/translateMessage", 1, null)
    }

    /**
     * Share callbacks only log and show a toast. They never change the chat state.
     */
    private val shareListener = object : ShareListener{
        override fun onStart(platform: SHARE_MEDIA) {
            Log.d(TAG, "onStart: $platform")
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            ToastUtil.showLong(this@TemporaryChatActivity, R.string.分享成功)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Log.d(TAG, "onError: $platform${t.message}")
            ToastUtil.showLong(this@TemporaryChatActivity, R.string.分享失败)
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Log.d(TAG, "onCancel: $platform")
            ToastUtil.showLong(this@TemporaryChatActivity, R.string.取消分享)
        }
    }

}
