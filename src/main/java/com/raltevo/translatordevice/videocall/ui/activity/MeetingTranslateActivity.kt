/*
 * Runs one translated voice or video call from start to end. init reads the call setup from Intent
 * extras and marks RTCConfig as calling. It then builds the view, the two translation engines, the
 * RTC engine and the quota check, subscribes to the call's MQTT topic and opens two PCM record
 * files. An empty friendIds extra means this side starts the call at once; otherwise the ring
 * plays until the user answers or refuses. After that, EventBus drives the screen: CallStatusEvent
 * starts the timer, attaches remote video or ends the call, and CallMessage objects built from the
 * friend's speech are gathered into the transcript, while this side's own sentences are published
 * over MQTT. finish is the single teardown path, isClosed makes it run only once, and onDestroy
 * only unregisters from EventBus.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.bluetooth.BluetoothGatt
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityMeetingTranslateBinding
import com.raltevo.translatordevice.event.P2PEvent
import com.raltevo.translatordevice.event.PayPointEvent
import com.raltevo.translatordevice.home.adapter.CallMessageAdapter
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.RTCConfig
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import com.raltevo.translatordevice.videocall.event.CallStatusEvent
import com.raltevo.translatordevice.videocall.event.LiveGroupEvent
import com.raltevo.translatordevice.videocall.event.RtcErrorEvent
import com.raltevo.translatordevice.videocall.helper.MeetingManager
import com.raltevo.translatordevice.videocall.rtc.AgoraIRTC
import com.raltevo.translatordevice.videocall.rtc.IRtcInterface
import com.raltevo.translatordevice.videocall.service.FloatVideoAudioService
import com.raltevo.translatordevice.voip.data.CallMessage
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Voice or video call with a friend who joined through an invite: the call runs over the RTC
 * engine, both sides' speech is translated, and the call time is billed against the quota.
 */
class MeetingTranslateActivity : BaseBindingActivity<ActivityMeetingTranslateBinding>() {

    /**
     * RTC user id taken from the agoraUid extra; it is 0 when the extra is missing.
     */
    var agoraUid: Int = 0
    /**
     * The remote side's RTC uid, taken from the USER_JOINED status and used to attach its video
     * view.
     */
    var remoteUserId: Int = 0
    /**
     * Value that phoneStateListener passes to openAudio once the phone is idle again.
     */
    var isMute = false
    /**
     * Set when the RTC engine reports that this side has joined the channel.
     */
    var hasJoined = false
    var rtc: IRtcInterface? = null
    var friendId: String? = null
    /**
     * Raw friendIds extra: when it is empty this side opened the call; otherwise it is copied into
     * friendId and the ring plays.
     */
    var friendIds: String? = null
    var toTranslate: ITranslate? = null
    var fromTranslate: ITranslate? = null
    /**
     * The local and remote record files opened by openRecordFiles; each stays null if opening
     * failed, and finish closes both and sets them to null.
     */
    var fileOutputStream: FileOutputStream? = null
    var fileOutputRightStream: FileOutputStream? = null
    /**
     * Set only by mVideoServiceConnection, so the zoom button and finish both check it for null
     * first.
     */
    var mService: FloatVideoAudioService? = null
    var bluetoothGatt: BluetoothGatt? = null
    lateinit var telephonyManager: TelephonyManager
    lateinit var loadingPopups: LoadingPopupView
    /**
     * Id sent with the quota request; it stays empty until a TranslatorIdEvent arrives.
     */
    var translatorId = ""
    var local = false
    val vm by viewModels<HomeViewModel>()

    /**
     * Channel and group id from the intent; it is also stored as RTCConfig.channelId and sent when
     * the meeting is closed.
     */
    private var groupId = ""
    private var callType: String? = null
    private var type = ""
    /**
     * MQTT topic root: init subscribes to topic/#, and this side's own translations are published
     * under topic/call/translateMessage.
     */
    private var topic = ""
    private var lanFrom = ""
    private var lanTo = ""
    private var isVideo = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Transcript shown in rcvContent; processText is the only code that writes to it, and it runs
     * on the main thread.
     */
    private val messageList = mutableListOf<CallMessage>()
    private var adapter: CallMessageAdapter? = null
    private var timerJob: Job? = null
    /**
     * Whole seconds since this side joined; it drives the mm:ss display and the quota step that
     * runs every minute.
     */
    private var callSeconds = 0L
    /**
     * Set on the first finish, so teardown runs only once even when several end events or buttons
     * call finish.
     */
    private var isClosed = false

    val mVideoServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mService = (service as FloatVideoAudioService.MyBinder).getService()
            // setModifyCallPage(false) is sent as soon as the service connects.
            mService?.setModifyCallPage(false)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mService = null
        }
    }

    /**
     * A system phone call mutes the microphone of this call until the phone is idle again.
     */
    val phoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Returning to idle restores the user's own isMute choice instead of always
                // unmuting.
                rtc?.openAudio(isMute)
            } else {
                rtc?.openAudio(true)
            }
        }
    }

    override fun createBinding(): ActivityMeetingTranslateBinding {
        hasLayoutTop = false
        return ActivityMeetingTranslateBinding.inflate(layoutInflater)
    }

    fun getBinding(): ActivityMeetingTranslateBinding = binding

    override fun init() {
        groupId = intent.getStringExtra("groupId") ?: ""
        callType = intent.getStringExtra("callType")
        type = intent.getStringExtra("type") ?: ""
        topic = intent.getStringExtra("topic") ?: ""
        lanFrom = intent.getStringExtra("lanFrom") ?: ""
        lanTo = intent.getStringExtra("lanTo") ?: ""
        agoraUid = intent.getIntExtra("agoraUid", 0)
        friendIds = intent.getStringExtra("friendIds")
        isVideo = callType == "video"
        // The service kind follows the call type. Both translators and the quota request receive
        // it, so it has to be set before initTranslate and initQuota run.
        mLxService = if (isVideo) LxService.IMVIDEOCALLER else LxService.IMCALLER
        // Global call flag; only the end of finish resets it to false.
        RTCConfig.is_calling = true
        RTCConfig.channelId = groupId
        binding.tvTitle.text = intent.getStringExtra("title") ?: ""

        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        loadingPopups = XPopup.Builder(mContext)
            .dismissOnTouchOutside(false)
            .asLoading(getString(R.string.请稍后), R.layout.xpopup_center_impl_loading, LoadingPopupView.Style.Spinner)
        // Registered before the setup steps, so events raised during setup reach this activity;
        // the isRegistered check prevents EventBus's error on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initTranslate()
        initRtc()
        initQuota()
        try {
            // QoS 1 subscription to every subtopic of topic; for topic abc it also covers
            // abc/call/translateMessage. A failure is only printed, and the call still goes on.
            MQTTHelper.getInstance().sub("$topic/#", 1, LoadDataMqttCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        openRecordFiles()

        if (TextUtils.isEmpty(friendIds)) {
            // Inviter: join now and wait for the friend.
            binding.tvWaitTips.visibility = View.VISIBLE
            binding.tvWaitTips.text = getString(R.string.等待好友加入)
            binding.ivCallReceive.visibility = View.GONE
            binding.ivCallRefuse.visibility = View.GONE
            startCall()
        } else {
            // The friend is calling back: ring until the call is answered or refused.
            friendId = friendIds
            binding.tvWaitTips.visibility = View.GONE
            binding.ivCallReceive.visibility = View.VISIBLE
            binding.ivCallRefuse.visibility = View.VISIBLE
            playRing()
        }
    }

    private fun initView() {
        adapter = CallMessageAdapter(messageList)
        binding.rcvContent.layoutManager = LinearLayoutManager(this)
        binding.rcvContent.adapter = adapter
        binding.ivCallSwitchTranslate.isSelected = true
        // The camera switch, the video toggle and both render frames exist only for video calls.
        binding.ivCallSwitchCamera.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.switchVideo.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.fltLargeRender.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.fltSmallRender.visibility = if (isVideo) View.VISIBLE else View.GONE

        // Answering hides both ring buttons and then goes through the same permission chain that
        // the inviter uses.
        binding.ivCallReceive.setOnClickListener {
            binding.ivCallReceive.visibility = View.GONE
            binding.ivCallRefuse.visibility = View.GONE
            startCall()
        }
        binding.ivCallRefuse.setOnClickListener {
            stopPlayAudio()
            finish()
        }
        // Hang-up and quit both go through finish, which does all of the teardown.
        binding.ivCallHangup.setOnClickListener { finish() }
        binding.ivLiveQuit.setOnClickListener { finish() }
        binding.ivCallMute.setOnClickListener {
            PermissionUtils.requestSingAudio(this, AddAudioPexListener(false, this))
        }
        binding.ivCallSwitchTranslate.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        binding.ivCallSwitchCamera.setOnClickListener { rtc?.switchCamera() }
        // Does anything only once the floating service is bound: it shows the float layer and
        // sends the task to the background instead of ending the call.
        binding.ivCallZoom.setOnClickListener {
            if (mService != null) {
                mService!!.showFloatLay()
                moveTaskToBack(true)
            }
        }
    }

    /**
     * Phone-state permission first, then the microphone (and the camera for video); the permission
     * listeners join the channel once granted.
     */
    private fun startCall() {
        PermissionUtils.readPhoneState(this, AddPhoneStatePexListener(this) {
            if (isVideo) {
                PermissionUtils.requestSingCamera(this, AddVideoPexListener(this))
            } else {
                PermissionUtils.requestSingAudio(this, AddAudioPexListener(true, this))
            }
        })
    }

    private fun initRtc() {
        rtc = AgoraIRTC()
        // MeetingManager is given this same engine; finish clears the manager right after the
        // hangup.
        MeetingManager.instance().initRtc(rtc)
        rtc!!.rtcInit()
        rtc!!.setAudioCallback(InitRtcAudioCallback(this))
        if (isVideo) {
            rtc!!.enableVideo()
            // The local preview goes into the small frame; the remote view takes the large frame
            // once the friend joins.
            val localView = SurfaceView(this)
            binding.fltSmallRender.addView(localView)
            rtc!!.setRender(localView)
        } else {
            rtc!!.disableVideo()
        }
    }

    /**
     * toTranslate carries this side's speech (lanFrom to lanTo), fromTranslate the friend's speech
     * (lanTo to lanFrom).
     */
    private fun initTranslate() {
        toTranslate = BGTTranslate.getTranslate()
        toTranslate!!.setResultListener(object : StsResultListener() {
            override fun onResult(data: StsResult) {
                super.onResult(data)
                val source = data.source
                // Only StsResult type 1 is sent; other types are dropped here, whereas
                // fromTranslate shows them as partial lines.
                if (TextUtils.isEmpty(source) || data.type != 1) return
                sendResultToServer(source, targetText(data))
            }
        })
        // The iTour engine reports ITourStsResult; partial "1" is a finished sentence, as the session screens read it.
        toTranslate!!.setResultListener(object : ITourStsResultListener() {
            override fun onResult(data: ITourStsResult?) {
                if (data == null || TextUtils.isEmpty(data.source) || data.partial != "1") return
                sendResultToServer(data.source, data.targetText)
            }
        })
        // Both engines get the same service kind; only the order of the two languages differs.
        toTranslate!!.init(buildParams(lanFrom, lanTo, mLxService))
        fromTranslate = BGTTranslate.getTranslate()
        fromTranslate!!.setResultListener(object : StsResultListener() {
            override fun onResult(data: StsResult) {
                super.onResult(data)
                val source = data.source
                if (TextUtils.isEmpty(source)) return
                // Any type other than 1 marks the line as partial, so processText replaces it with
                // the next update.
                showRemote(source, targetText(data), data.type != 1)
            }
        })
        fromTranslate!!.setResultListener(object : ITourStsResultListener() {
            override fun onResult(data: ITourStsResult?) {
                if (data == null || TextUtils.isEmpty(data.source)) return
                showRemote(data.source, data.targetText, data.partial != "1")
            }
        })
        fromTranslate!!.init(buildParams(lanTo, lanFrom, mLxService))
    }

    private fun showRemote(source: String, target: String, partial: Boolean) {
        val message = CallMessage()
        message.setSource(source)
        message.setTarget(target)
        message.setPartial(partial)
        // Every remote line has type 0, and processText compares this type when it decides whether
        // to replace a partial line.
        message.setType(0)
        message.setFromRemote(true)
        message.setTimeStamp(System.currentTimeMillis().toString())
        // Posted instead of added directly, so processText handles it on the main thread even when
        // the translator reports from another thread.
        EventBus.getDefault().post(message)
    }

    private fun targetText(data: StsResult): String {
        // Takes the first of target's values; a null or empty target gives an empty string, so the
        // source text is still sent or shown.
        val target = data.target ?: return ""
        return target.values.firstOrNull() ?: ""
    }

    /**
     * The quota check (getQuota2, again each minute of the call) posts 3 when the balance is used up:
     * as in DialTranslateActivity, when Condition.isHaveMchat() holds the call ends and the screen
     * that opened it shows the balance tip (PayPointEvent); otherwise the call goes on.
     */
    private fun initQuota() {
        vm.isQuota.observe(this) {
            if (it == 3 && Condition.isHaveMchat()) {
                EventBus.getDefault().post(PayPointEvent())
                finish()
            }
        }
        // First quota check at startup; translatorId holds whatever onTranslatorId has stored so
        // far, or is empty.
        vm.getQuota2(false, mLxService, translatorId, "", local)
    }

    private fun startTimer() {
        // A second MAIN_JOINED event does not start another loop.
        if (timerJob != null) return
        // Runs in lifecycleScope, so it stops when the activity is destroyed; finish cancels it
        // earlier than that.
        timerJob = lifecycleScope.launch {
            while (true) {
                delay(1000)
                callSeconds++
                val text = String.format("%02d:%02d", callSeconds / 60, callSeconds % 60)
                binding.elapsedTime.text = text
                mService?.setTime(text)
                // On each full minute (60 s, 120 s, 180 s and so on) a quota step runs, so the
                // balance is rechecked every minute of the call.
                if (callSeconds % 60 == 0L) {
                    QuotaDownTimerStep(this@MeetingTranslateActivity).execute()
                }
            }
        }
    }

    private fun openRecordFiles() {
        try {
            // Both files go into the app's external files directory under meeting and share one
            // millisecond-timestamp name with the suffixes _local.pcm and _remote.pcm, so the pair
            // stays matched.
            val dir = File(getExternalFilesDir(null), "meeting")
            if (!dir.exists()) dir.mkdirs()
            val name = System.currentTimeMillis().toString()
            fileOutputStream = FileOutputStream(File(dir, "${name}_local.pcm"))
            fileOutputRightStream = FileOutputStream(File(dir, "${name}_remote.pcm"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playRing() {
        try {
            // Loops voip_dial until stopPlayAudio runs; create can return null, which the safe
            // calls that follow tolerate.
            mediaPlayer = MediaPlayer.create(this, R.raw.voip_dial)
            mediaPlayer?.isLooping = true
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopPlayAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            // Released whether or not it was playing, then set to null, so a second call does
            // nothing.
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * Sends the call audio to a connected Bluetooth headset.
     */
    fun connectDevice() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Communication mode is set before SCO starts; finish switches SCO off again only if it is
        // on.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
        rtc?.muteSpeak(false)
    }

    private fun sendResultToServer(source: String, target: String) {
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
        // QoS 1 publish under topic, so topic abc publishes to abc/call/translateMessage; fromId
        // and userId both carry this user's MQTTHelper.uid, and createTime and id both carry the
        // current millisecond time.
        MQTTHelper.getInstance().pubP2PMsg(json.toJSONString(), "$topic/call/translateMessage", 1, null)
    }

    private fun smoothToLast() {
        val count = adapter?.itemCount ?: 0
        // Skips scrolling on an empty list, where count - 1 would be -1.
        if (count > 0) binding.rcvContent.smoothScrollToPosition(count - 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processText(message: CallMessage) {
        // A partial result replaces the previous partial of the same side.
        val last = messageList.lastOrNull()
        // Example: remote partials "Hel" and then "Hello" leave a single line. A final "Hello
        // there" replaces that line, and because it is not partial, the next result is added as a
        // new line.
        if (last != null && last.partial && last.type == message.type) {
            messageList[messageList.size - 1] = message
        } else {
            messageList.add(message)
        }
        // Refreshes the whole list, then scrolls to the newest line.
        adapter?.notifyDataSetChanged()
        smoothToLast()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onP2PEvent(event: P2PEvent) {
        // Only an event that carries a user id counts as the friend joining; it sets friendId and
        // hides the waiting tip.
        if (event.userId != null) {
            friendId = event.userId
            binding.tvWaitTips.visibility = View.GONE
            ToastUtil.showLong(this, R.string.好友已加入聊天)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTranslatorId(event: TranslatorIdEvent) {
        translatorId = event.translatorId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStatus(event: CallStatusEvent) {
        Log.d(TAG, "onCallStatus: ${event.status} uid=${event.uid}")
        // Status codes arrive as strings, so each RTCConfig constant is compared through toString.
        when (event.status) {
            RTCConfig.STATUS_MAIN_JOINED.toString() -> {
                hasJoined = true
                // The timer, and with it the per-minute quota step, starts only once this side is
                // in the channel, not while the ring is playing.
                startTimer()
            }
            RTCConfig.STATUS_USER_JOINED.toString() -> {
                remoteUserId = event.uid
                binding.tvWaitTips.visibility = View.GONE
                if (isVideo) {
                    val remoteView = SurfaceView(this)
                    // Clears any earlier remote view, so a rejoin does not stack surfaces on top
                    // of each other.
                    binding.fltLargeRender.removeAllViews()
                    binding.fltLargeRender.addView(remoteView)
                    rtc?.setRemoteRender(remoteView, event.uid)
                }
            }
            // Any of these statuses ends the call on this side with a toast; finish then hangs up
            // and publishes the close message.
            RTCConfig.STATUS_OTHER_LEAVE.toString(), RTCConfig.CALL_HANGUP.toString(),
            RTCConfig.CALL_FAIL.toString(), RTCConfig.CALL_REFUSE.toString(),
            RTCConfig.CALL_CANCEL.toString(), RTCConfig.CALL_BUSY.toString() -> {
                ToastUtil.showLong(this, R.string.通话结束)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRtcError(event: RtcErrorEvent) {
        ToastUtil.showLong(this, event.msg ?: getString(R.string.通话结束))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveGroup(event: LiveGroupEvent) {
        // Ends the call on any LiveGroupEvent, whatever its type or id.
        ToastUtil.showLong(this, getString(R.string.通话结束))
        finish()
    }

    private fun closeMeeting() {
        val json = JSONObject()
        json["type"] = type
        json["groupId"] = groupId
        // Publishes the call's type and groupId to /group/delGroup at QoS 1.
        MQTTHelper.getInstance().pub(json.toJSONString(), "/group/delGroup", 1, null)
    }

    override fun finish() {
        if (!isClosed) {
            isClosed = true
            // The timer stops first, so no quota step runs during teardown.
            timerJob?.cancel()
            stopPlayAudio()
            closeMeeting()
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager.isBluetoothScoOn) {
                audioManager.isBluetoothScoOn = false
                audioManager.stopBluetoothSco()
            }
            // Stops phone-state callbacks, so a later system call no longer reaches this engine.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            // Hangs up before the manager is cleared and the engine reference is dropped.
            rtc?.hangup(groupId)
            MeetingManager.instance().clear()
            rtc = null
            toTranslate?.close()
            fromTranslate?.close()
            toTranslate = null
            fromTranslate = null
            try {
                fileOutputStream?.close()
                fileOutputRightStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fileOutputStream = null
            fileOutputRightStream = null
            if (mService != null) {
                mService!!.hideFloatLay()
                unbindService(mVideoServiceConnection)
                mService = null
            }
            // The global flag is cleared last, after every resource has been released.
            RTCConfig.is_calling = false
        }
        // super.finish always runs, so a repeated call still finishes the activity but skips the
        // teardown.
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check avoids an unregister call when init never registered this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
