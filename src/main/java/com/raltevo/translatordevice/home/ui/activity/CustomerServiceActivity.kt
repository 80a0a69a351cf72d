/*
 * Runs a chat screen with a support agent. Messages are kept as SupportData rows in
 * SupportMsgDBHelper, shown through SupportChatAdapter, and published over MQTT, mostly to
 * "/message/sendMessageToSupport". Typed text goes from messageEventBus to textTranslation, and
 * the HomeViewModel result reaches the initObservers observer, which calls sendResultToServer to
 * store a row and publish it. For images, audio, video and files, a row is inserted under a
 * clock-based id and the file is uploaded. Progress ticks rewrite that row's content JSON by
 * message id, and the companion handlers publish the uploaded url and update the row. Shared state
 * is chat, lanfrom/lanto and messageInfosLocal, and init must run first, because it registers with
 * EventBus, reads chat and, when there is no friendId, asks for a supporter that getSupporterEvent
 * later fills in.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.customview.EmotionInputDetector
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.databinding.ActivityCustomerServiceBinding
import com.raltevo.translatordevice.event.GetSupporterEvent
import com.raltevo.translatordevice.event.NetWorkEvent
import com.raltevo.translatordevice.event.NotifySupportEvent
import com.raltevo.translatordevice.event.SearchRecord
import com.raltevo.translatordevice.event.SupportInfoUpdate
import com.raltevo.translatordevice.event.SupportMsgStatus
import com.raltevo.translatordevice.event.UserInfoModifyEvent
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.adapter.CommonFragmentPagerAdapter
import com.raltevo.translatordevice.home.adapter.SupportChatAdapter
import com.raltevo.translatordevice.home.data.FriendListData
import com.raltevo.translatordevice.home.data.MessageInfo
import com.raltevo.translatordevice.home.event.AddImgEvent
import com.raltevo.translatordevice.home.event.ErrorEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.MessageUpdatesEvent
import com.raltevo.translatordevice.home.event.MomentEvent
import com.raltevo.translatordevice.home.helper.FriendDBHelper
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TextSingleData
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.home.ui.fragment.ChatEmotionFragment
import com.raltevo.translatordevice.home.ui.fragment.ModifyChatFunctionFragment
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.listener.MediaStoreCallback
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileUtils
import com.raltevo.translatordevice.utils.GlobalOnItemClickManagerUtils
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KeyboardChangeListener
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaStoreUtils
import com.raltevo.translatordevice.utils.NotificationUtils
import com.raltevo.translatordevice.utils.StorageUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UploadFileUtil
import com.wgd.gdcp.gdcplibrary.GDCompressC
import com.wgd.gdcp.gdcplibrary.GDConfig

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most handlers dereference chat, mDetector and chatLocalAdapter with !!, so they rely on init
 * having finished; EventBus delivery starts once init registers the activity.
 */
class CustomerServiceActivity : BaseBindingActivity<ActivityCustomerServiceBinding>() {

    /**
     * Forward translator for lanfrom to lanto, set by initTranslate and used only by
     * requestTextTranslate.
     */
    private var textTranslate: ITranslate? = null
    /**
     * Created in initWidget; null before that, which is why the upload callbacks check it before
     * notifying.
     */
    internal var chatLocalAdapter: SupportChatAdapter? = null
    /**
     * Mirror of the stored rows for this chat, cleared and refilled by every loadLocalData and
     * handed to the adapter with setData; the positions used by addDeleteTips index into it.
     */
    val messageInfosLocal = mutableListOf<SupportData>()
    /**
     * Holds the last text passed to textTranslation.
     */
    private var finalReceive = ""
    /**
     * With pageLocalIndex 1 and pageLocalCount 1 the refresh check 1 < 1 is false, so a
     * pull-to-refresh only calls finishRefresh and loads nothing more.
     */
    private var pageLocalIndex = 1
    private val pageLocalCount = 1
    private var adapter: CommonFragmentPagerAdapter? = null
    /**
     * Language prefix before the first "-", for example "en-US" gives "en".
     */
    private var lanToTitle = ""
    private var lanFromTitle = ""
    /**
     * lanto is the agent's language and lanfrom the user's; both are set in init or
     * getSupporterEvent and fall back to "zh-CN".
     */
    internal var lanto = ""
    internal var lanfrom = ""
    /**
     * Read once in init; if MMKVUtils.getString returns null, toString() yields the text "null",
     * which sendResultToServer checks for.
     */
    private var leftSn = ""
    private var rightSn = ""
    private var tx06LeftSn = ""
    private var tx06RightSn = ""
    private var chatEmotionFragment: ChatEmotionFragment? = null
    private var chatFunctionFragment: ModifyChatFunctionFragment? = null
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Built in initWidget; onBackPressed and the touch callbacks use it with !!, so they depend on
     * initWidget having run.
     */
    private var mDetector: EmotionInputDetector? = null
    private var mKeyboardChangeListener: KeyboardChangeListener? = null
    /**
     * Taken from the "chat" extra; friendId may be empty until getSupporterEvent fills it.
     */
    internal var chat: FriendListData? = null
    internal var animView: ImageView? = null
    var animationRes = 0
    var res = 0
    var animationDrawable: AnimationDrawable? = null
    /**
     * lateinit, so it must not be read before init assigns it.
     */
    internal lateinit var loadingPopups: LoadingPopupView

    private val vm: HomeViewModel by viewModels()
    /**
     * Attached to the adapter in initWidget.
     */
    private val itemLocalClickListener = ItemLocalClickListener(this)
    /**
     * Packs chat under the "chat" key that init reads back. NEW_TASK allows a start from a
     * non-activity context, and CLEAR_TOP finishes activities above an existing instance of this
     * screen.
     */
    fun newIntent(context: Context, chat: FriendListData): Intent {
        val intent = Intent(context, CustomerServiceActivity::class.java)
        intent.putExtra("chat", chat)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }
    /**
     * Shared by the progress ticks of the sendMsgVideo upload: reset to 0 when an upload starts,
     * and once it reaches 100 later ticks are ignored.
     */
    private var fileProgress = 0
    /**
     * Sets the two layout flags before returning the inflated binding.
     */
    override fun createBinding(): ActivityCustomerServiceBinding {
        hasLayoutTop = false
        hasLayoutLanguage = true
        return ActivityCustomerServiceBinding.inflate(layoutInflater)
    }
    /**
     * The order matters: the serial numbers and the popup come first, then EventBus registration,
     * then chat and the languages, then initWidget, which reads chat, and finally the observers.
     */
    override fun init() {
        // The language bar views are shrunk to 1 px and the layer made INVISIBLE, so they keep
        // their place in the layout but are not seen.
        languageBinding.ivSwitch.layoutParams.height = 1
        languageBinding.tvMe.layoutParams.height = 1
        languageBinding.tvFrom.layoutParams.height = 1
        languageBinding.tvTo.layoutParams.height = 1
        languageBinding.layerLanguage.visibility = View.INVISIBLE
        mLxService = LxService.IMCALLER
        leftSn = MMKVUtils.getString("leftSn").toString()
        rightSn = MMKVUtils.getString("rightSn").toString()
        Log.d("Sn",leftSn)
        Log.d("Sn",rightSn)
        tx06LeftSn = MMKVUtils.getString(MMKVConstant.CUSTOMER_LEFTSN).toString()
        tx06RightSn = MMKVUtils.getString(MMKVConstant.CUSTOMER_RIGHTSN).toString()
        // Built here but not shown by this class.
        loadingPopups = XPopup.Builder(mContext)
            .isCenterHorizontal(true) //是否与中心对齐
            .dismissOnTouchOutside(false).dismissOnBackPressed(true)
            .asLoading(getString(R.string.请稍后), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        // Registering an object that EventBus already holds throws, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The !! makes a start without the "chat" extra fail here, so callers must supply it, as
        // newIntent does.
        chat = intent.getParcelableExtra<FriendListData>("chat")!!
        // With no friendId a supporter is requested and the languages and translators are set
        // later in getSupporterEvent; otherwise they are set now.
        if (TextUtils.isEmpty(chat!!.friendId)) {
            Log.d("客服消息", "AAA")
            requestSupport()
        } else {
            Log.d("客服消息", chat!!.friendId!!)
            // Because imSpeechLang is set to "zh-CN" just before, lanto is "zh-CN" on this branch.
            chat!!.imSpeechLang = "zh-CN"
            lanto = if (chat!!.imSpeechLang == null) "zh-CN" else chat!!.imSpeechLang
            lanfrom = currentUser.imSpeechLang
            Log.d("客服初始化--->", "lanto === $lanto ;;; lanfrom === $lanfrom")
            if (TextUtils.isEmpty(lanfrom)) lanfrom = "zh-CN"
            // Splits on "-" and takes the first piece: "zh-CN" gives ["zh","CN"] and then "zh";
            // dropLastWhile removes trailing empty pieces, so "en-" gives "en".
            lanToTitle = lanto.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            lanFromTitle = lanfrom.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            initTranslate()
        }
        // Must follow the chat assignment, because initWidget reads chat!!.userName.
        initWidget()
        // Title precedence is remark, then userName, then the fixed "Lily".
        binding.tvTitle.text = "Lily"
        if (!TextUtils.isEmpty(chat?.remark)) {
            binding.tvTitle.text = chat?.remark
        } else if (!TextUtils.isEmpty(chat?.userName)) {
            binding.tvTitle.text = chat?.userName
        }
        binding.ivVideo.visibility = View.GONE
        binding.ivCall.visibility = View.GONE
        // Touching the list closes the emotion panel and the soft keyboard.
        binding.chatListLocal.setDispath {
            mDetector!!.hideEmotionLayout(false)
            mDetector!!.hideSoftInput()
        }
        initObservers()
    }

    /**
     * The observer is tied to this activity's lifecycle, so results that arrive after it is
     * destroyed are not delivered here.
     */
    private fun initObservers() {
        vm.translationData.observe(this) {
            // The reply is a JSON array; only the first translation of the first entry is sent,
            // along with the original text the result carries as its source.
            val textData: MutableList<TextSingleData> = JSON.parseArray(it.result, TextSingleData::class.java)
            // When the first translation text is null, nothing is sent or stored, because only
            // sendResultToServer records the typed text.
            if (textData[0].translations[0].text != null) {
                sendResultToServer(
                    it.source!!,
                    textData[0].translations[0].text!!,
                    chat!!.friendId!!,
                    "/message/sendMessageToSupport",
                    "1",
                    "1"
                )
            }
        }
    }

    /**
     * Publishes {"fromId": uid} with QoS 1. The handler that fills chat from a supporter_id is
     * getSupporterEvent, and netWorkEvent calls this method again after a reconnect.
     */
    private fun requestSupport() {
        val `object` = JSONObject()
        `object`["fromId"] = MQTTHelper.uid
        MQTTHelper.getInstance().pub(`object`.toJSONString(), "/message/getSupporter", 1, null)
    }

    /**
     * Builds a two-page pager, emoji first and then the function panel. The function fragment
     * receives userName and mType "support" as arguments.
     */
    private fun initWidget() {
        fragments = ArrayList()
        chatEmotionFragment = ChatEmotionFragment()
        fragments!!.add(chatEmotionFragment!!)
        SupportMsgDBHelper.getInstance().queryAllMsg()
        chatFunctionFragment = ModifyChatFunctionFragment()
        val bundle = Bundle()
        bundle.apply { putString("userName", chat!!.userName) }
        bundle.putString("mType", "support")
        chatFunctionFragment!!.arguments = bundle
        fragments!!.add(chatFunctionFragment!!)
        adapter = CommonFragmentPagerAdapter(supportFragmentManager, fragments)
        binding.reply.viewpager.adapter = adapter
        binding.reply.viewpager.currentItem = 0
        val currentActivity = this
        // Wires the reply bar to the detector; both listener callbacks scroll to the last message
        // so it stays visible when the keyboard or a panel opens or closes.
        mDetector = EmotionInputDetector.with(currentActivity)
            .setEmotionView(binding.reply.viewpager)
            .setViewPager(binding.reply.viewpager)
            .bindToContent(binding.chatListLocal)
            .bindToEditText(binding.reply.editText)
            .bindToEmotionButton(binding.reply.emotionButton)
            .bindToAddButton(binding.reply.emotionAdd)
            .bindToSendButton(binding.reply.emotionSend)
            .bindToVoiceButton(binding.reply.emotionVoice, this)
            .bindToVoiceText(binding.reply.voiceText)
            .bindToOnHideSoftKeyboardListener(object : EmotionInputDetector.OnHideSoftKeyboardListener {
                override fun OnHideSoftKeyboard() {
                    if (messageInfosLocal.size > 0) binding.chatListLocal.scrollToPosition(messageInfosLocal.size - 1)
                }

                override fun OnShowKeyboardOrEmotion() {
                    if (messageInfosLocal.size > 0) binding.chatListLocal.scrollToPosition(messageInfosLocal.size - 1)
                }
            }).build()
        binding.reply.emotionVoice.visibility = View.VISIBLE
        // Keyboard changes also scroll to the last message, but only when the list has items,
        // because scrolling to -1 would have no target.
        mKeyboardChangeListener = KeyboardChangeListener(currentActivity)
        mKeyboardChangeListener!!.setKeyBoardListener { isShow: Boolean, keyboardHeight: Int ->
            if (messageInfosLocal.size > 0) binding.chatListLocal.scrollToPosition(messageInfosLocal.size - 1)
            Log.d(TAG, "onKeyboardChange() called with: isShow = [$isShow], keyboardHeight = [$keyboardHeight]")
        }
        val globalManager = GlobalOnItemClickManagerUtils.getInstance()
        globalManager.attachToEditText(binding.reply.editText)
        // The loading state shown here is cleared by finishLoading at the start of loadLocalData.
        binding.chatListLocal.showLoading()
        // The lambda hides the input panels and scrolls to the end; the adapter receives whatever
        // reverseTranslate holds at this call.
        chatLocalAdapter = SupportChatAdapter(this, chat, {
            mDetector!!.hideEmotionLayout(false)
            mDetector!!.hideSoftInput()
            if (messageInfosLocal.size > 0) binding.chatListLocal.scrollToPosition(messageInfosLocal.size - 1)
        }, reverseTranslate)
        // A refresh that is already running is ignored; otherwise the page index check decides
        // between loading and finishing, see pageLocalCount.
        binding.chatListLocal.setOnRefreshListener {
            if (binding.chatListLocal.isSwipeLayoutRefreshing) return@setOnRefreshListener
            if (pageLocalIndex < pageLocalCount) {
                pageLocalIndex++
                Log.d("本地数据-->", "loadLocalData 加载AAA")
                loadLocalData()
            } else binding.chatListLocal.finishRefresh()
        }
        binding.chatListLocal.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        binding.chatListLocal.setAdapter(chatLocalAdapter)
        binding.chatListLocal.refreshLayout.setEnableLoadMore(false)
        chatLocalAdapter!!.addItemClickListener(itemLocalClickListener)
        Log.d("本地数据-->", "loadLocalData 加载BBB")
        // First fill of the list from the database.
        loadLocalData()
        binding.ivBack.setOnClickListener {
            mDetector!!.hideEmotionLayout(false)
            mDetector!!.hideSoftInput()
            finish()
        }
        // Opens ChatMessagesActivity without passing any extras.
        binding.ivMore.setOnClickListener {
            startActivity(Intent(this@CustomerServiceActivity, ChatMessagesActivity::class.java))
        }
    }

    /**
     * Does not reload from the database: it only tells the adapter its data changed, so a row
     * shows up only if the adapter already holds it; loadLocalData does the full reload. msgData
     * is used only for logging.
     */
    private fun refreshLocalData(msgData: SupportData) {
        Log.d("本地数据-->","msgData=="+Gson().toJson(msgData))
        Log.d("本地数据-->", Gson().toJson(msgData))
        // Launching on Main lets callers on any thread use this method.
        lifecycleScope.launch(Dispatchers.Main) {
            chatLocalAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Acts only on status 0 or 2, which stamp the newest row of msgList with msgState "7" or "3";
     * the row is picked by position, not by an id from the event. Both branches then close the
     * input panels and reload; other statuses do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentEvent(event: MomentEvent) {
        if (event.status == 0 ) {
            // 发送成功
            val msgList = SupportMsgDBHelper.getInstance().msgList
            if (msgList.size > 0) {
                val msgData = msgList[msgList.size - 1]
                    msgData.msgState = "7"
                    SupportMsgDBHelper.getInstance().update(msgData)
            }
            if (mDetector != null) {
                mDetector!!.hideEmotionLayout(false)
                mDetector!!.hideSoftInput()
            }
            loadLocalData()
        } else if (event.status == 2) {
            // 发送失败
            Log.d("发送信息失败了","-----")
            // Same steps as the status 0 branch, with state "3" in place of "7".
            val msgList = SupportMsgDBHelper.getInstance().msgList
            if (msgList.size > 0) {
                val msgData = msgList[msgList.size - 1]
                    msgData.msgState = "3"
                    SupportMsgDBHelper.getInstance().update(msgData)
            }
            if (mDetector != null) {
                mDetector!!.hideEmotionLayout(false)
                mDetector!!.hideSoftInput()
            }
            loadLocalData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorEventEvent(event: ErrorEvent) {
        // Acts only when both msg and id are set; code "3105" gives state "7", any other code
        // gives "3".
        if (!TextUtils.isEmpty(event.msg) && !TextUtils.isEmpty(event.id)) {
            // 发送失败
            if (TextUtils.equals(event.msg,"3105")) {
                // This handler only updates the stored state; it starts no list reload itself.
                SupportMsgDBHelper.getInstance().checkMessageReviewFailed(event.id, "7")
            } else {
                SupportMsgDBHelper.getInstance().checkMessageReviewFailed(event.id, "3")
            }
        }
    }


    /**
     * position indexes messageInfosLocal, so it must come from the current adapter data. The
     * confirmation popup is anchored below the back button, and on confirm the row is deleted, a
     * toast is shown and the list is reloaded.
     */
    internal fun addDeleteTips(position: Int) {
        getTipsPPW(getString(R.string.是否删除)) {
            val msgData: SupportData = messageInfosLocal[position]
            SupportMsgDBHelper.getInstance().delete(msgData)
            ToastUtil.showLong(this, R.string.删除成功)
            loadLocalData()
        }.showAsDropDown(binding.ivBack)
    }

    /**
     * The row's content must be JSON with "name" and "url"; a download starts only when url is a
     * network url (http or https) per URLUtil.isNetworkUrl.
     */
    internal fun downloadFile(data: SupportData, position: Int, needOpen: Boolean) {
        val `object` = JSON.parseObject(data.content)
        val name = `object`.getString("name")
        val url = `object`.getString("url")
        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            // The download folder is created on demand.
            val file = File(AppUtil.DOWNLOAD_PATH)
            if (!file.exists()) file.mkdirs()
            // Stops when the name resolves outside the folder. With folder /d/dl and name "../x",
            // the canonical path /d/x does not start with "/d/dl/", so the method returns; a null
            // name skips this check.
            if (name != null && !File(file, name).canonicalPath.startsWith(file.canonicalPath + File.separator)) return
            // Each progress tick rewrites the row's content JSON with progress and time, persists
            // it, and redraws only that position.
            OkHttpClientManager.getInstance()._downloadAsyn(url, file.absolutePath, name, DownloadFileCallback(this, file, name, needOpen, data)) { progress ->
                Log.d(TAG, "onDownloading: $progress")
                val object1 = JSON.parseObject(data.content)
                // The special value -102400 is stored as 100, so the row reads as complete.
                object1["progress"] = if (progress == -102400) 100 else progress
                object1["time"] = System.currentTimeMillis()
                data.content = object1.toJSONString()
                SupportMsgDBHelper.getInstance().update(data)
                // The notify is skipped once the activity is finishing.
                this.runOnUiThread(Runnable {
                    if (!this.isFinishing) {
                        chatLocalAdapter?.notifyItemChanged(position)
                    }
                })
            }
        }
    }

    /**
     * Does nothing when the file is missing. Over 30 MiB (31,457,280 bytes) a row is stored with
     * progress -1 and no upload starts; otherwise the upload starts and then the row is inserted
     * under the same id.
     */
    private fun sendMsgVideo(messageInfo: MessageInfo) {
        val file = File(messageInfo.videoUrl)
        val localPath = messageInfo.videoUrl
        // Split on "/"; the pieces go to MessageUploadCallback.
        val localPaths = localPath.split("/".toRegex()).toTypedArray()
        // Clock-based id that becomes the row's message_id and later the MQTT id, so progress and
        // result updates can find the row.
        val id = System.currentTimeMillis().toString()
        if (file.exists()) {
            if (messageInfo.size > 30 * 1024 * 1024L) {
                val `object` = JSONObject()
                `object`["url"] = messageInfo.videoUrl
                `object`["width"] = messageInfo.width
                `object`["height"] = messageInfo.height
                `object`["duration"] = messageInfo.duration
                `object`["size"] = messageInfo.size
                `object`["firstFrame"] = messageInfo.firstFrame
                `object`["progress"] = -1
                val json = `object`.toJSONString()
                updateData(json, "8", id)
                return
            }
            try {
                // Reset so that an earlier upload that reached 100 does not mute this one.
                fileProgress = 0
                Log.d("上传进度", "上传次数--")
                UploadFileUtil.getInstance().uploadFile("video", file, MessageUploadCallback(messageInfo, this, localPaths.toList(), id, file), { total, current, finish ->
                    val `object` = JSONObject()
                    `object`["url"] = messageInfo.videoUrl
                    `object`["width"] = messageInfo.width
                    `object`["height"] = messageInfo.height
                    `object`["duration"] = messageInfo.duration
                    `object`["size"] = messageInfo.size
                    `object`["firstFrame"] = messageInfo.firstFrame
                    // After 100 is reached, further ticks return early and do not rewrite the row.
                    if (fileProgress == 100) return@uploadFile
                    // Worked example: total 200 and current 50 give (150 * 100) / 200 = 75, finish
                    // gives 100, and a total of 0 or less gives -1.
                    if (total > 0) fileProgress = when {
                        finish -> 100
                        else -> (((total - current) * 100 / total).toInt())
                    } else fileProgress = -1
                    `object`["progress"] = fileProgress
                    Log.v(TAG, "updateProgressData:$fileProgress--${current}  $total")
                    val json = `object`.toJSONString()
                    updateProgressData(json, "8", id)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The row is inserted after the upload call, so progress ticks that arrive before this
            // insert find no row and updateProgressData does nothing.
            val `object` = JSONObject()
            `object`["url"] = messageInfo.videoUrl
            `object`["width"] = messageInfo.width
            `object`["height"] = messageInfo.height
            `object`["duration"] = messageInfo.duration
            `object`["size"] = messageInfo.size
            `object`["toId"] = chat!!.friendId
            `object`["firstFrame"] = messageInfo.firstFrame
            val json = `object`.toJSONString()
            // The three-argument updateData also stores the id as message_time and translation.
            updateData(json, "8", id)
        }
    }

    /**
     * Re-uploads the video of an existing row and keeps its message_id, so the same row is updated
     * in place; it returns at once when there is no network.
     */
    internal fun reSendVideo(data: SupportData) {
        try {
            if (!isAvailableNetwork()) {
                Log.i(TAG, "MessageEventBus: 网络断开了3")
                return
            }
            // The stored content JSON is reused and changed in place, so the published and stored
            // payloads keep fields such as width and duration.
            val `object` = JSONObject.parseObject(data.content)
            val localPath = `object`.getString("url")
            val file = File(localPath)
            // Splits on a literal dot; the last piece is the extension, for example "/a/clip.mp4"
            // gives "mp4", which becomes contentFormat.
            val localPaths = localPath.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (file.exists()) {
                Log.d("上传进度", "重新发送视频")
                UploadFileUtil.getInstance().uploadFile("video", file, { result ->
                    if (!TextUtils.isEmpty(result)) {
                        Log.v(TAG, "updateProgressData: finish")
                        // On success the local url is replaced by the uploaded one before the
                        // message is published and the row is saved.
                        `object`["progress"] = 100
                        `object`["url"] = result
                        sendMsg(`object`, "8", localPaths[localPaths.size - 1], data.message_id)
                        val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(data.message_id)
                        if (msgData != null) {
                            msgData.localFile = file.absolutePath
                            msgData.content = `object`.toJSONString()
                            SupportMsgDBHelper.getInstance().update(msgData)
                        }
                        runOnUiThread {
                            if (chatLocalAdapter != null) {
                                chatLocalAdapter!!.updateMsgData(msgData)
                                chatLocalAdapter!!.notifyDataSetChanged()
                            }
                        }
                    } else {
                        Log.i(TAG, "mqtt updateProgressData: finish")
                        // An empty result marks the row with progress -2 and keeps the local url.
                        `object`["progress"] = -2
                        val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(data.message_id)
                        if (msgData != null) {
                            msgData.content = `object`.toJSONString()
                            SupportMsgDBHelper.getInstance().update(msgData)
                        }
                        runOnUiThread {
                            if (chatLocalAdapter != null) {
                                chatLocalAdapter!!.updateMsgData(msgData)
                                chatLocalAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }, { total, current, finish ->
                    var progress: Int
                    // Same formula as in sendMsgVideo, but with no latch at 100.
                    progress = if (total > 0) when {
                        finish -> 100
                        else -> (((total - current) * 100 / total).toInt())
                    } else -1
                    `object`["progress"] = progress
                    Log.v(TAG, "updateProgressData:$progress--${current}  $total")
                    val json = `object`.toJSONString()
                    updateProgressData(json, "8", data.message_id)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the list from the database helper, marks it read, and scrolls to the end.
     */
    private fun loadLocalData() {
        binding.chatListLocal.finishLoading()
        val list = mutableListOf<SupportData>()
        // For roleId "3" the first mapData key whose friendId matches this chat supplies the rows;
        // other roles take all of msgList. With no matching key the list is empty.
        if ("3" == MQTTHelper.roleId ) {
            val mutableSet = SupportMsgDBHelper.getInstance().mapData
            for ((key, value) in mutableSet) {
                if (chat!!.friendId == key.friendId) {
                    if (value != null) list.addAll(value)
                    break
                }
            }
        } else list.addAll(SupportMsgDBHelper.getInstance().msgList)
        // Marks messages read using the newest row's sender_id together with this user's uid; an
        // empty list skips this.
        if (list.size > 0) SupportMsgDBHelper.getInstance().setRead(list[(list.size - 1)].sender_id, MQTTHelper.uid)
        // Cleared and refilled rather than replaced, so the adapter keeps the same list object.
        messageInfosLocal.clear()
        messageInfosLocal.addAll(list);
        Log.d("本地数据--->","loadLocalData === "+ GsonTools().toJson(list))
        chatLocalAdapter!!.setData(messageInfosLocal)
        chatLocalAdapter!!.notifyDataSetChanged()
        // Scrolls to the last item after the notify.
        binding.chatListLocal.scrollToPosition(chatLocalAdapter!!.itemCount - 1)
    }

    override fun onResume() {
        super.onResume()
        //恢复后  通知消息要隐藏
        NotificationUtils.getInstance().cancelNoti(696)

    }

    /**
     * 显示照片预览
     */
    @Subscribe
    fun onEvent(event: AddImgEvent) {
        // With no threadMode, EventBus runs this on the posting thread. isAdd false hides the
        // preview card, and true looks for a new local image.
        if (!event.isAdd) binding.cardView.visibility = View.GONE else addPer()
    }

    /**
     * Offers the newest local image as a thumbnail that sends it when tapped.
     */
    private fun addPer() {
        MediaStoreUtils.scanLocalImg(this, object : MediaStoreCallback {
            override fun callBack(sourceBean: LocalSourceBean) {
                // An image equal to the last one offered (stored under "saveLocalImgUrl") is not
                // offered again, so each image is shown at most once.
                if(sourceBean.sourceUrl == MMKVUtils.getString("saveLocalImgUrl")){
                    binding.cardView.visibility = View.GONE
                    return
                }
                MMKVUtils.putString("saveLocalImgUrl",sourceBean.sourceUrl)
                // Media store urls load through a Uri; other values are treated as file paths and
                // load only when the file exists.
                if (sourceBean.sourceUrl!!.startsWith("content://media")) {
                    Glide.with(this@CustomerServiceActivity).load(Uri.parse(sourceBean.sourceUrl))
                        .error(R.drawable.bg_rectangle_radius_gray_5dp).placeholder(R.drawable.bg_rectangle_radius_gray_5dp).transform(CenterCrop(), RoundedCorners(SystemUtil.dp2px(this@CustomerServiceActivity, 5f))).into(binding.ivSendImgView)
                } else {
                    val file = File(sourceBean.sourceUrl!!)
                    if (file.exists() && file.isFile) {
                        Glide.with(this@CustomerServiceActivity).load(file).error(R.drawable.bg_rectangle_radius_gray_5dp).placeholder(R.drawable.bg_rectangle_radius_gray_5dp).transform(CenterCrop(), RoundedCorners(SystemUtil.dp2px(this@CustomerServiceActivity, 5f))).into(binding.ivSendImgView)
                    }
                }
                // Hides the card after MMKVConstant.second_8 milliseconds. Looper.myLooper()!!
                // requires the callback to run on a thread with a looper.
                Handler(Looper.myLooper()!!).postDelayed({ binding.cardView.visibility = View.GONE }, MMKVConstant.second_8.toLong())
                // A tap needs a network and a FriendDBHelper record for chat.friendId before
                // anything is posted.
                binding.ivSendImgView.setOnClickListener {
                    binding.cardView.visibility = View.GONE
                    if (!Config.availableNetwork) {
                        ToastUtil.showLong(this@CustomerServiceActivity, R.string.网络异常)
                        return@setOnClickListener
                    }
                    var friendData = FriendDBHelper.getInstance().queryById(chat!!.friendId)
                    if (friendData == null) {
                        ToastUtil.showShort(this@CustomerServiceActivity, R.string.not_friend)
                        return@setOnClickListener
                    }
                    val messageInfo = MessageInfo()
                    // chat.type "2" gives chatType "group" and anything else gives "normal".
                    if ("2" == chat!!.type) {
                        messageInfo.chatType = "group"
                    } else {
                        messageInfo.chatType = "normal"
                    }

                    messageInfo.localPath = sourceBean.sourceUrl
                    messageInfo.imageUrl = sourceBean.sourceUrl
                    messageInfo.fileName = sourceBean.sourceName
                    // messageEventBus in this class returns early for any non-empty chatType other
                    // than "support", so this post is left to other subscribers, if any.
                    EventBus.getDefault().post(messageInfo)
                }
            }
        })
    }

    /**
     * The filters run first: "callChat" and any non-empty chatType other than "support" are
     * dropped, while an empty chatType passes. Then the first non-empty field picks the path:
     * imageUrl, filepath, videoUrl, filePathList, and otherwise the text content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(messageInfo: MessageInfo) {
        Log.d("接收到的信息--->", GsonTools().toJson(messageInfo).toString())
        if ("callChat" == messageInfo.chatType) {
            Log.d("接收到的信息--->", "callChat === " + messageInfo.chatType)
            return
        }
        if (!TextUtils.isEmpty(messageInfo.chatType) && "support" != messageInfo.chatType) {
            Log.d("接收到的信息--->", "messageInfo.chatType === " + messageInfo.chatType)
            return
        }
        if (!TextUtils.isEmpty(messageInfo.imageUrl)) {
            // The compressed copy goes to the app's external Pictures folder under the source's
            // last path segment, or under fileName when one is given.
            val localPaths = messageInfo.imageUrl.split("/".toRegex()).toTypedArray()
            val id = "" + System.currentTimeMillis()
            var afPath = (getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + localPaths[localPaths.size - 1])
            Log.i("kestrel66", "real path" + messageInfo.imageUrl + "--" + afPath)
            if (!TextUtils.isEmpty(messageInfo.fileName)) {
                afPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + messageInfo.fileName
            }
            // Compression reports to MessageEventBusListener with the same id that the row below
            // uses.
            GDCompressC(
                application, GDConfig().setmPath(messageInfo.imageUrl).setSavePath(afPath), MessageEventBusListener(messageInfo, this, id)
            )
            // The row is stored at once, before compression finishes, with msgState "1",
            // message_type "3" and the original path as content.
            val msgData = SupportData()
                msgData.msgState = "1"
                msgData.unionId = MQTTHelper.uid + chat!!.friendId
                msgData.content = messageInfo.imageUrl
                msgData.translation = ""
                msgData.is_read = "0"
                msgData.localFile = messageInfo.imageUrl
                msgData.message_id = id
                msgData.message_time = "" + System.currentTimeMillis()
                msgData.message_type = "3"
                msgData.sender_id = MQTTHelper.uid
                msgData.toId = chat!!.friendId
                Log.d("上传进度", "客服ID"+chat!!.friendId)
                // Display name precedence is remark, then nickname, then userName.
                msgData.customName = if (TextUtils.isEmpty(chat!!.remark)) {
                    if (TextUtils.isEmpty(chat!!.nickname)) chat!!.userName else chat!!.nickname
                } else chat!!.remark
                msgData.customImg = ""
                msgData.imLan = currentUser.imSpeechLang
                SupportMsgDBHelper.getInstance().insert(msgData)
                Log.d("本地数据-->", "AAA")
                refreshLocalData(msgData)
        } else if (!TextUtils.isEmpty(messageInfo.filepath)) {
            // Audio takes priority over video and files when several fields are set.
            sendMsgAudio(messageInfo)
        } else if (!TextUtils.isEmpty(messageInfo.videoUrl)) {
            Log.d("发送视频-->", "AAA")
            sendMsgVideo(messageInfo)
        } else if (messageInfo.filePathList != null && !messageInfo.filePathList.isEmpty()) {
            // Each path is sent as its own message, with an id from nextFileMsgId.
            for (path in messageInfo.filePathList) sendMsgFile(path)
        } else {
            Log.d("本地数据-->", "MessageEventBus 给客服发送消息;;lanfrom==$lanfrom;;;lanto==$lanto")
            // The translation result carries this text back to the observer, which sends it with
            // the translated text.
            finalReceive = messageInfo.content;
            Log.d("语言tofrom", "${lanfrom + lanto}messageInfo.content === ${messageInfo.content}")
            textTranslation(finalReceive)
        }
    }

    /**
     * Last id handed out by nextFileMsgId.
     */
    private var lastFileMsgId = 0L
    private fun nextFileMsgId(): String {
        // Keeps ids strictly increasing: two calls in the same millisecond t give t and t+1, and a
        // clock set back still yields lastFileMsgId + 1.
        lastFileMsgId = maxOf(System.currentTimeMillis(), lastFileMsgId + 1)
        return lastFileMsgId.toString()
    }

    /**
     * An empty path is ignored, a missing or zero-length file shows a toast, and a file over 30
     * MiB shows a toast with the formatted limit.
     */
    private fun sendMsgFile(path: String) {
        if (TextUtils.isEmpty(path)) return
        val file = File(path)
        if (file.exists() && file.length() != 0L) {
            if (file.length() > 30 * 1024 * 1024L) {
                val string = Formatter.formatShortFileSize(mContext, 30 * 1024 * 1024L)
                ToastUtil.showShort(mContext, String.format(getString(R.string.文件大小不能超过), string))
                return
            }
            // Time-based id, moved forward when needed so files started in the same millisecond
            // still get distinct ids.
            val id = nextFileMsgId()
            // The name, size and type computed here go into the progress, row and result payloads,
            // so they stay the same across all of them.
            val fileType = FileUtils.getFileType(file.name)
            val size = Formatter.formatShortFileSize(mContext, file.length())
            val name = file.name
            try {
                val orgPaths = path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // UploadUrlCallback receives the values captured here.
                UploadFileUtil.getInstance().uploadFile("file", file, UploadUrlCallback(this, name, size, fileType, id, orgPaths, file, path), { total, current, finish ->
                    val `object` = JSONObject()
                    `object`["name"] = name
                    `object`["size"] = size
                    `object`["fileType"] = fileType
                    `object`["url"] = path
                    `object`["id"] = id
                    val progress: Int
                    // Same progress formula as the video upload; total 0 or less gives -1.
                    progress = if (total > 0) when {
                        finish -> 100
                        else -> (((total - current) * 100 / total).toInt())
                    } else -1
                    if (!isAvailableNetwork()) Log.i(TAG, "MessageEventBus: 网络断开了4")
                    `object`["progress"] = progress
                    Log.v(TAG, "updateProgressData:$progress--${current}  $total")
                    val json = `object`.toJSONString()
                    updateProgressData(json, "9", id)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The row is inserted after the upload starts, with message_type "9" and the local
            // path as url.
            val `object` = JSONObject()
            `object`["name"] = name
            `object`["size"] = size
            `object`["fileType"] = fileType
            `object`["url"] = path
            `object`["toId"] = chat!!.friendId
            `object`["id"] = id
            val json = `object`.toJSONString()
            updateData(json, "9", id)
        } else ToastUtil.showShort(mContext, R.string.文件大小为零不发送)
    }
    /**
     * Pushes one changed row to the adapter and redraws on the UI thread, so it can be called from
     * upload callbacks.
     */
    private fun onlyRefreshData(msgData: SupportData) {
        Log.d("本地数据--->","onlyRefreshData")
        runOnUiThread {
            if (chatLocalAdapter != null) {
                chatLocalAdapter!!.updateMsgData(msgData)
                chatLocalAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The row is inserted at once with the local path as content. Only a non-empty upload url
     * publishes the message, and an exception while starting the upload is dropped.
     */
    private fun sendMsgAudio(messageInfo: MessageInfo) {
        val file = File(messageInfo.filepath)
        val localPath = messageInfo.filepath
        val localPaths = localPath.split("\\.").toTypedArray()
        val time = messageInfo.voiceTime
        Log.d("发送时间--->", "messageInfo.time === " + messageInfo.time + " ;;; messageInfo.voiceTime === " + messageInfo.voiceTime)
        val id: String = System.currentTimeMillis().toString()
        try {
            UploadFileUtil.getInstance().uploadFile("audio", file, { result: String ->
                Log.d("发送文件--->", "url === $result")
                if (!TextUtils.isEmpty(result)) {
                    // voiceTime is divided by 1000 before being sent as translation; if it is a
                    // whole number the remainder is dropped, so 4500 gives "4".
                    sendMsg(result, "2", localPaths[localPaths.size - 1], "" + time / 1000, id)
                }
            })
        } catch (ignored: Exception) {
        }
        // Same id and seconds value as the publish, so the row and the message match.
        updateData(messageInfo.filepath, "2", "" + time / 1000, id)
    }

    /**
     * contentFormat is fixed to "aac", and the time argument is sent as the message id, matching
     * the stored row's message_id.
     */
    private fun sendMsg(content: String, contentType: String, type: String, translation: String, time: String) {
        val `object` = JSONObject()
        `object`["toId"] = chat!!.friendId
        `object`["fromId"] = MQTTHelper.uid
        `object`["type"] = "android"
        `object`["imLan"] = lanfrom
        `object`["lanTo"] = ""
        `object`["translation"] = translation
        `object`["msgType"] = "12"
        `object`["contentType"] = contentType
        `object`["contentFormat"] = "aac"
        `object`["content"] = content
        Log.d("保存的时间sendMsg--->", time)
        `object`["id"] = time
        MQTTHelper.getInstance().pub(`object`.toJSONString(), "/message/sendMessageToSupport", 1)
    }

    /**
     * Inserts a pending row (msgState "1", is_read "0") whose content and localFile are both the
     * given content, with time as message_id, message_time and translation.
     */
    private fun updateData(content: String, msgType: String, time: String) {
        val msgData = SupportData()
            msgData.msgState = "1"
            msgData.unionId = MQTTHelper.uid + chat!!.friendId
            msgData.content = content
            msgData.translation = "" + time
            msgData.is_read = "0"
            msgData.localFile = content
            msgData.message_time = "" + time
            msgData.message_type = msgType
            msgData.sender_id = MQTTHelper.uid
            msgData.toId = chat!!.friendId
            msgData.message_id = time
            SupportMsgDBHelper.getInstance().insert(msgData)

        Log.d("本地数据-->", "BBB;;;msgType=" + msgType + ";;content=" + content + ";;")
        refreshLocalData(msgData)
    }

    /**
     * Finds the row by message id and replaces its content; with no such row nothing happens. The
     * database work runs on the caller's thread and the adapter update on the UI thread.
     */
    private fun updateProgressData(content: String, msgType: String, time: String) {
        val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(time)
        if (msgData != null) {
            msgData.content = content
            SupportMsgDBHelper.getInstance().update(msgData)
            this.runOnUiThread(Runnable {
                if (chatLocalAdapter != null) {
                    chatLocalAdapter!!.updateMsgData(msgData)
                    chatLocalAdapter!!.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Like the three-argument overload, but also stores translation, customName and imLan.
     */
    private fun updateData(content: String, msgType: String, translation: String, time: String) {
        val msgData = SupportData()
            msgData.translation = "" + translation
            Log.d("保存的时间updateData--->", time)
            msgData.message_time = "" + time
            msgData.msgState = "1"
            msgData.unionId = MQTTHelper.uid + chat!!.friendId
            msgData.content = content
            msgData.is_read = "0"
            msgData.localFile = content
            msgData.message_id = time
            msgData.message_type = msgType
            msgData.sender_id = MQTTHelper.uid
            msgData.toId = chat!!.friendId
            msgData.customName = if (TextUtils.isEmpty(chat!!.remark)) {
                if (TextUtils.isEmpty(chat!!.nickname)) chat!!.userName else chat!!.nickname
            } else chat!!.remark
            msgData.customImg = ""
            msgData.imLan = currentUser.imSpeechLang
            Log.d("发送语音--->", GsonTools().toJson(msgData).toString())
            SupportMsgDBHelper.getInstance().insert(msgData)
        Log.d("本地数据-->", "CCC")
        refreshLocalData(msgData)
    }

    /**
     * Translator for the agent-to-user direction, created in getSupporterEvent;
     * requestReverseTextTranslate does nothing while it is null.
     */
    internal var reverseTranslate: ITranslate? = null
    /**
     * Creates textTranslate and initializes it for lanfrom to lanto through buildParams.
     */
    private fun initTranslate() {
        textTranslate = BGTTranslate.getTranslate()
        // The normalized pair only feeds the log line: "zh-Hans" becomes "zh-CN", and another code
        // such as "en-US" becomes its prefix "en".
        var lanFrom = if (lanfrom == "zh-Hans") "zh-CN" else lanfrom
        if (lanfrom != "zh-Hans" && lanfrom != "zh-CN") lanFrom = lanFromTitle
        var LanTo = if (lanto == "zh-Hans" || lanto == "zh-CN") "zh-CN" else lanToTitle
        Log.d("本地数据-->", "给客服发送消息 lanFrom;;${if (lanFrom == "zh") "zh-CN" else lanFrom}:;lanTo==${if (LanTo == "zh") "zh-CN" else LanTo}")
        textTranslate!!.init(buildParams(lanfrom, lanto, LxService.TEXT))
    }

    /**
     * 此方法是接收输入的信息翻译的
     *
     * @param text 输入信息
     */
    private fun requestTextTranslate(text: String) {
        // Without a translator it re-creates one, shows a network toast and drops this text.
        if (textTranslate == null) {
            initTranslate()
            runOnUiThread {
                ToastUtil.showShort(this, R.string.网络异常);
            }
            return
        }
        textTranslate!!.text2TextTranslate(text, null)
        textTranslate!!.setResultListener(object : TextResultListener() {
            override fun onResult(result: TextResult) {
                super.onResult(result)
                val target = result.target
                val source = result.source
                Log.d("本地数据-->", "给客服发送消息BB source ===$source ;;;target ===$target")
                // Nothing is sent when either the target or the source is empty.
                if (TextUtils.isEmpty(target)) return
                if (TextUtils.isEmpty(source)) return
                sendResultToServer(source, target, chat!!.friendId!!, "/message/sendMessageToSupport", "1", "1")
            }
        })


    }
    /**
     * The result comes back through vm.translationData, which the initObservers observer sends.
     */
    private fun textTranslation(text: String) {
        vm.textTranslation(lanfrom,lanto, text)
    }
    /**
     * Sends content as a nested JSON string; time is used both as translation and as id, and type
     * becomes contentFormat.
     */
    private fun sendMsg(content: JSONObject, contentType: String, type: String, time: String) {
        val `object` = JSONObject()
        `object`["toId"] = chat!!.friendId
        `object`["fromId"] = MQTTHelper.uid
        `object`["type"] = "android"
        `object`["lanFrom"] = ""
        `object`["lanTo"] = ""
        `object`["translation"] = time
        `object`["msgType"] = "12"
        `object`["contentType"] = contentType
        `object`["contentFormat"] = type
        `object`["content"] = content.toJSONString()
        Log.i(TAG, "sendMsg: " + content.toJSONString().length)
        `object`["id"] = time
        MQTTHelper.getInstance().pub(`object`.toJSONString(), "/message/sendMessageToSupport", 1)
    }

    /**
     * Unlike the other overloads it sends customName and customImg and no translation field.
     */
    internal fun sendMsg(content: String, contentType: String, type: String, time: String) {
        val `object` = JSONObject()
        `object`["toId"] = chat!!.friendId
        `object`["fromId"] = MQTTHelper.uid
        `object`["type"] = "android"
        `object`["lanFrom"] = ""
        `object`["lanTo"] = ""
        `object`["msgType"] = "12"
        `object`["contentType"] = contentType
        `object`["contentFormat"] = type
        `object`["content"] = content
        `object`["customImg"] = ""
        `object`["id"] = time
        // customName falls back to the uid when the nickname is empty.
        `object`["customName"] = if (TextUtils.isEmpty(currentUser.nickname)) currentUser.uid else currentUser.nickname
        MQTTHelper.getInstance().pub(`object`.toJSONString(), "/message/sendMessageToSupport", 1)
    }

    /**
     * Reloads when the update is for this chat, then handles recognized audio text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRemote(content: MessageUpdatesEvent?) {
        if (chat != null && content != null) {
            if (TextUtils.equals(content.friendId, chat!!.friendId)) loadLocalData()
        }
        // Only status "1" with non-empty finalText for this chat is translated. If
        // audioTranslateId is the user's own uid, the text is reverse translated; if it is the
        // agent's id, group chats (type "2") use translateAudioFromGroup and others use reverse
        // translation.
        if (!TextUtils.isEmpty(content!!.audioTranslateId)) {
            if (chat!!.friendId == content.friendId) {
                val `object` = JSONObject.parseObject(content.jsonExtra)
                if (`object`.getString("status") == "1") {
                    val finalText = `object`.getString("finalText")
                    val messageId = `object`.getString("messageId")
                    val sourceLan = `object`.getString("lan")
                    if (TextUtils.isEmpty(finalText)) return
                    if (content.audioTranslateId == MQTTHelper.uid) {
                        requestReverseTextTranslate(messageId, finalText)
                    } else if (content.audioTranslateId == chat!!.friendId) {
                        if (chat!!.type == "2") {
                            translateAudioFromGroup(messageId, finalText, sourceLan)
                        } else {
                            requestReverseTextTranslate(messageId, finalText)
                        }
                    }
                }
            }
        }
    }

    /**
     * 输入语言和当前用户选择语言翻译
     */
    private fun translateAudioFromGroup(msgId: String, finalText: String, sourceLang: String) {
        // Needs a non-empty serviceContextId; without one it logs and returns.
        if (TextUtils.isEmpty(serviceContextId)) {
            Log.w(TAG, "onTranslateText: serviceContextId is null")
            return
        }
        val translate: ITranslate = BGTTranslate.getTranslate()
        // Chinese variants map to "zh-CN"; any other lanfrom uses its prefix, so "fr-FR" gives
        // "fr".
        val lanTo = if (lanfrom == "zh-Hans" || lanfrom == "zh-HK" || lanfrom == "zh-CN" || lanfrom == "wuu-CN" || lanfrom == "zh") "zh-CN" else lanFromTitle
        translate.setResultListener(GroupTranslateResultListener(translate, finalText, msgId))
        translate.setResultListener(GroupAudioTranslationListener(msgId, this))
        // Initialized for the speaker's language to the user's language.
        translate.init(buildParams(sourceLang, lanTo, LxService.TEXT))
    }


    /**
     * 对收到的语音识别文本进行反向翻译
     */
    private fun requestReverseTextTranslate(messageId: String, finalText: String) {
        // A fresh clock-based id tags the request. The listener gets both that id and the received
        // messageId, so the result can be matched to the original message.
        Log.d("显示页面", "reverseTranslate == $reverseTranslate")
        if (reverseTranslate == null) return
        val msgId = System.currentTimeMillis().toString()
        reverseTranslate!!.setResultListener(RequestReverseTextTranslateListener(msgId, this, messageId))
        reverseTranslate!!.text2TextTranslate(finalText, msgId)
    }

    override fun onBackPressed() {
        // When interceptBackPress returns true the press stops here; otherwise normal back
        // handling runs.
        if (!mDetector!!.interceptBackPress()) super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Unregistering pairs with the register in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        messageInfosLocal.clear()
        EventBus.getDefault().removeStickyEvent(this)
        EventBus.getDefault().unregister(this)
        if (mKeyboardChangeListener != null) mKeyboardChangeListener!!.destroy()
        val list = SupportMsgDBHelper.getInstance().msgList
        // Clears extra on rows of message_type "2", the type sendMsgAudio stores. Only the objects
        // in the helper's list change, and no update() is called.
        for (data in list) if ("2" == data.message_type) data.extra = null
    }

    /**
     * Stores the original text as content and the translation as translation in a new row, then
     * publishes the translation as both content and translation. The row is inserted before the
     * publish.
     */
    private fun sendResultToServer(source: String, target: String, fansId: String, topic: String, contentType: String, flag: String) {
        Log.d("本地数据-->", "给客服发送消息 开始存储了;;;" + ((leftSn.isEmpty()) ?: false) + ";;;" + ((rightSn.isEmpty()) ?: false));
        // The device string is brand, model and OS release joined by "_" with a fixed suffix,
        // wrapped as "(<label>:<string>)".
        var versionName = (Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_Buds_1.4.10").toString()
        var versionNameFromStr = "(" + getString(R.string.来自) + ":" + versionName + ")"
        // One clock-based id serves as message_id, message_time and the MQTT id.
        val id = "" + System.currentTimeMillis()
        val `object` = JSONObject()
        `object`["fromId"] = MQTTHelper.uid
        `object`["toId"] = fansId
        `object`["msgType"] = "12"
        `object`["contentType"] = contentType
        // The first Condition check that holds decides which serial lines follow the device
        // string.
        if (Condition.isHave22Pro()) {
            // A value counts as present only when it is non-empty and not the text "null". Both
            // present gives "L:..\nR:..", right only gives "R:..", and with no right value the
            // "L:" line is written even when leftSn is empty.
            if (rightSn.isNotEmpty() && rightSn != "null") {
                if (leftSn.isNotEmpty() && leftSn != "null") {
                    `object`["contentFormat"] = "$versionNameFromStr\nL:$leftSn\nR:$rightSn"
                }else{
                    `object`["contentFormat"] = "$versionNameFromStr\nR:$rightSn"
                }
            } else {
                `object`["contentFormat"] = "$versionNameFromStr\nL:$leftSn"
            }
        } else if (Condition.isHaveTX06()) {
            `object`["contentFormat"] = "$versionNameFromStr\nGL:$tx06LeftSn\nGR:$tx06RightSn"
        } else if (Condition.isHaveZ50()) {
            `object`["contentFormat"] = "$versionNameFromStr\nSN:${MMKVUtils.getString(MMKVConstant.Z50S_SN)}"
        } else if (Condition.isHaveMchat()) {
            `object`["contentFormat"] = "$versionNameFromStr\nSN:${MMKVUtils.getString(MMKVConstant.mChat_SN)}"
        } else {
            // When no Condition matches, the SEND_SN value is appended on a new line if it is set.
            val sendSN: String? = MMKVUtils.getString(MMKVConstant.SEND_SN)
            if (sendSN.isNullOrEmpty()) {
                `object`["contentFormat"] = versionNameFromStr
            } else {
                `object`["contentFormat"] = "$versionNameFromStr\n${MMKVUtils.getString(MMKVConstant.SEND_SN)}"
            }
        }
        `object`["content"] = target
        `object`["translation"] = target
        `object`["customImg"] = ""
        `object`["customName"] = if (TextUtils.isEmpty(currentUser.nickname)) currentUser.uid else currentUser.nickname
        // The agent's language from chat, while the stored row keeps the user's language.
        `object`["imLan"] = chat!!.imSpeechLang
        `object`["id"] = id
        val msgData = SupportData()
            msgData.msgState = "1"
            msgData.content = source
            msgData.translation = target
            msgData.is_read = "0"
            msgData.localFile = ""
            msgData.message_id = id
            msgData.message_time = id
            msgData.message_type = "12"
            msgData.sender_id = MQTTHelper.uid
            msgData.toId = fansId
            msgData.customName = if (TextUtils.isEmpty(chat!!.remark)) {
                if (TextUtils.isEmpty(chat!!.nickname)) chat!!.userName else chat!!.nickname
            } else chat!!.remark
            msgData.customImg = ""
            msgData.imLan = currentUser.imSpeechLang
            msgData.unionId = MQTTHelper.uid + fansId
        SupportMsgDBHelper.getInstance().insert(msgData)
        // Published with QoS 1 to the given topic.
        MQTTHelper.getInstance().pub(`object`.toJSONString(), topic, 1)
    }

    /**
     * With no threadMode this runs on the posting thread, and only choice equal to the
     * IMP2PMESSAGE id acts. lanfrom and lanFromTitle change, but the translators are not
     * re-initialized here.
     */
    @Subscribe
    fun modifyLanguage(languageTypeEvent: LanguageTypeEvent) {
        val language = languageTypeEvent.data
        val choice = languageTypeEvent.choice
        if (choice == LxService.IMP2PMESSAGE.id()) {
            lanfrom = language.code
            lanFromTitle = language.code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            Log.i("kestrel", "fromName =     fromCode = $lanfrom")
            val `object` = JSONObject()
            `object`["type"] = "3"
            `object`["content"] = language.code
            `object`["fromId"] = MQTTHelper.uid
            // A type "3" change is published; modifyUserInfo saves lanfrom when a modifyType "3"
            // event comes in.
            MQTTHelper.getInstance().pub(`object`.toJSONString(), TopicConfig.TOPIC_MODIFY_USERINFO, 1)
        }
    }

    /**
     * Saves the current lanfrom into the stored user, so a later init reads it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun modifyUserInfo(userInfoModifyEvent: UserInfoModifyEvent) {
        if ("3" == userInfoModifyEvent.modifyType) {
            currentUser.imSpeechLang = lanfrom
            StorageUtils<User>(User::class.java, this).save(currentUser)
        }
    }

    /**
     * Shares its name with the private updateData overloads but only reloads the list; with no
     * threadMode it runs on the posting thread.
     */
    @Subscribe
    fun updateData(supportInfoUpdate: SupportInfoUpdate) {
        loadLocalData()
    }

    /**
     * Fills chat from the supporter, sets the title, resets both languages, creates
     * reverseTranslate for lanto to lanfrom and re-initializes textTranslate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSupporterEvent(event: GetSupporterEvent) {
        chat!!.friendId = event.supporter_id
        chat!!.imSpeechLang = event.imLan
        chat!!.remark = event.supporter_name
        Log.d("本地数据", "${chat!!.friendId}:;${chat!!.imSpeechLang}" + TextUtils.isEmpty(chat!!.remark))
        if (!TextUtils.isEmpty(chat!!.remark)) binding.tvTitle.text = chat!!.remark else binding.tvTitle.text = "Lily"
        // A null supporter language defaults to "zh-CN".
        lanto = if (chat!!.imSpeechLang == null) "zh-CN" else chat!!.imSpeechLang
        Log.d("客服--->", "GetSupporterEvent lanto=== $lanto")
        lanfrom = currentUser.imSpeechLang
        reverseTranslate = BGTTranslate.getTranslate()
        Log.d("开始翻译--->", "lanTo === $lanto ;;; lanFrom === $lanfrom")
        reverseTranslate!!.init(buildParams(lanto, lanfrom, LxService.TEXT));
        initTranslate()
        // The empty-lanfrom default is applied after both translator inits, so it only affects
        // later uses such as textTranslation.
        if (TextUtils.isEmpty(lanfrom)) lanfrom = "zh-CN"
    }

    /**
     * Updates sequenceId, msgState and read status for the row with this id; an empty id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun supportMsgStatusEvent(event: SupportMsgStatus) {
        if (!TextUtils.isEmpty(event.id)) {
            Log.d("发送语音--->", event.id + ";;;" + event.sequenceId + ";;;" + event.msgState + ";;;" + event.isReadMsg)
            SupportMsgDBHelper.getInstance().checkMessageReview(event.id, event.sequenceId, event.msgState, event.isReadMsg)
        }
    }

    /**
     * Type "1" refreshes with the event's row, type "3" only redraws, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun supportMsgStatusEvent(event: NotifySupportEvent) {
        Log.d("刷新数据集---》","111");
        if ("1" == event.type) {
            refreshLocalData(event.data)
        } else if ("3" == event.type) {
            lifecycleScope.launch(Dispatchers.Main) {
                chatLocalAdapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkEvent(event: NetWorkEvent) {
        Log.d("网络状态---->NetWorkEvent", event.isConnected.toString() ?: "")
        if (!event.isConnected) {
            ToastUtil.showLong(this, getString(R.string.网络异常))
        } else {
            // After a reconnect, waits 2 seconds and requests a supporter again; lifecycleScope
            // cancels this if the activity is destroyed first.
            lifecycleScope.launch {
                delay(2000)
                requestSupport()
            }

        }
    }

    /**
     * Scrolls to the row with the given message id. -1 means it was not found, and a null adapter
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageToPosition(event: SearchRecord) {
        val position = chatLocalAdapter?.searchMessagePositionByMessageId(event.messageId)
        Log.d(TAG,position.toString())
        position?.let {
            if (position == -1) Log.d("查找客服消息--->","历史记录没找到") else {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.chatListLocal.scrollToPosition(position)
                    Log.d("查找客服消息--->","完成信息寻找  $position")
                }
            }
        }
    }

    /**
     * Message what -1 shows a network toast. Returning false leaves the message unconsumed. The
     * Handler binds to the looper of the thread that builds the activity.
     */
    var mhandler: Handler = Handler {
        when (it.what) {
            -1 ->{
                ToastUtil.showShort(this, R.string.网络异常)
            }
        }
        false
    }

    /**
     * Static result handlers that work on the given activity instance through with(activity).
     */
    companion object {
        // Result of the upload started in sendMsgVideo: sends the video message with the uploaded url,
        // or marks the stored row failed (progress -2) when the url is empty.
        fun handleUploadedMessageFile(messageInfo: MessageInfo?, activity: CustomerServiceActivity, localPaths: List<*>?, id: String?, file: File?, result: String?) {
            // The !! checks throw as soon as any of these is null; the unchecked cast on the next
            // line makes localPaths usable as strings.
            messageInfo!!; id!!; file!!
            @Suppress("UNCHECKED_CAST")
            localPaths as List<String>
            with(activity) {
                if (!TextUtils.isEmpty(result)) {
                    Log.v("发送视频-->", "updateProgressData: finish")
                    val `object` = JSONObject()
                    `object`["url"] = result
                    `object`["width"] = messageInfo.width
                    `object`["height"] = messageInfo.height
                    `object`["duration"] = messageInfo.duration
                    `object`["size"] = messageInfo.size
                    `object`["progress"] = 100
                    `object`["toId"] = chat!!.friendId
                    `object`["firstFrame"] = messageInfo.firstFrame
                    // Publishes the uploaded url with progress 100 under the same id as the stored
                    // row, with contentFormat taken from the last element of localPaths.
                    sendMsg(`object`, "8", localPaths[localPaths.size - 1], id)
                    // The row gets the uploaded JSON as content, while localFile keeps the
                    // absolute local path.
                    val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(id)
                    if (msgData != null) {
                        msgData.localFile = file.absolutePath
                        msgData.content = `object`.toJSONString()
                        SupportMsgDBHelper.getInstance().update(msgData)
                    }
                    runOnUiThread {
                        if (chatLocalAdapter != null) {
                            chatLocalAdapter!!.updateMsgData(msgData)
                            chatLocalAdapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    // With an empty result the row keeps the local url and gets progress -2.
                    Log.i(TAG, "updateProgressData: finish")
                    val `object` = JSONObject()
                    `object`["url"] = messageInfo.videoUrl
                    `object`["width"] = messageInfo.width
                    `object`["height"] = messageInfo.height
                    `object`["duration"] = messageInfo.duration
                    `object`["size"] = messageInfo.size
                    `object`["progress"] = -2
                    `object`["firstFrame"] = messageInfo.firstFrame
                    val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(id)
                    if (msgData != null) {
                        msgData.content = `object`.toJSONString()
                        SupportMsgDBHelper.getInstance().update(msgData)
                    }
                    runOnUiThread {
                        if (chatLocalAdapter != null) {
                            chatLocalAdapter!!.updateMsgData(msgData)
                            chatLocalAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // Result of the upload started in sendMsgFile, with the values captured there.
        fun handleUploadedFile(activity: CustomerServiceActivity, name: String?, size: String?, fileType: String?, id: String?, orgPaths: Array<String>?, file: File?, path: String?, result: String?) {
            // Same checks as handleUploadedMessageFile; name, size and fileType may be null and
            // are written as they are.
            id!!; orgPaths!!; file!!
            with(activity) {
                if (!TextUtils.isEmpty(result)) {
                    Log.v(TAG, "updateProgressData: finish")
                    val `object` = JSONObject()
                    `object`["name"] = name
                    `object`["size"] = size
                    `object`["fileType"] = fileType
                    `object`["url"] = result
                    `object`["toId"] = chat!!.friendId
                    `object`["progress"] = 100
                    `object`["id"] = id
                    // contentFormat is the last dot-separated piece of the original path, for
                    // example "/a/report.pdf" gives "pdf".
                    sendMsg(`object`, "9", orgPaths[orgPaths.size - 1], id)
                    val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(id)
                    if (msgData != null) {
                        msgData.localFile = file.absolutePath
                        msgData.content = `object`.toJSONString()
                        SupportMsgDBHelper.getInstance().update(msgData)
                    }
                    // The !! requires the row to exist, since onlyRefreshData takes a non-null
                    // row.
                    onlyRefreshData(msgData!!)
                } else {
                    Log.i(TAG, "updateProgressData: finish")
                    val `object` = JSONObject()
                    `object`["name"] = name
                    `object`["size"] = size
                    `object`["fileType"] = fileType
                    `object`["url"] = path
                    // A failed upload keeps the local path as url and marks progress -2.
                    `object`["progress"] = -2
                    `object`["id"] = id
                    val msgData = SupportMsgDBHelper.getInstance().queryByMsgId(id)
                    if (msgData != null) {
                        msgData.content = `object`.toJSONString()
                        SupportMsgDBHelper.getInstance().update(msgData)
                    }
                    onlyRefreshData(msgData!!)
                }
            }
        }
    }
}
