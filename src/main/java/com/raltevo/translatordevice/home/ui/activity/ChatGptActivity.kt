/*
 * Runs a chat screen where typed or dictated questions go through ChatGptViewModel, whose paged
 * message history is shown by ChatGptAdapter and whose isCanEdit flag locks the send and record
 * buttons while a reply is pending. Dictation starts TapeService and receives its audio as
 * RecordServiceEvent bytes on EventBus. Those bytes are appended to a PCM file, which is converted
 * to WAV and uploaded for recognition; the returned text lands in the input box for the user to
 * send. Two CountDownTimers share the screen: one shows recording time and auto-sends at 30
 * seconds, the other starts a new session after ten idle minutes. EventBus subscriptions close the
 * screen on headset and device events, so registration in init and unregistration in onDestroy
 * must stay paired.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseDataRecord
import com.raltevo.translatordevice.data.ChatRecordDara
import com.raltevo.translatordevice.databinding.ActivityChatGptBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.ServerNodeDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.adapter.ChatGptAdapter
import com.raltevo.translatordevice.home.data.ChatGptMsg
import com.raltevo.translatordevice.home.data.ChatModelTypeBean
import com.raltevo.translatordevice.home.event.ErrorEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.event.TxDialogEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.listener.PageClickListener
import com.raltevo.translatordevice.home.viewmodel.ChatGptViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.WaveUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ChatGptActivity : Hilt_ChatGptActivity<ActivityChatGptBinding>() {

    val vm: ChatGptViewModel by viewModels()

    /**
     * Open only while a recording runs, from startRecord until sendOkRecord or onDestroy closes
     * it. Because onAudioEvent writes through a safe call, audio that arrives while this is null
     * is dropped.
     */
    private var fileOutputStream: FileOutputStream? = null

    @Inject
    lateinit var adapter: ChatGptAdapter

    /**
     * Built at the end of init and shown while a recording is converted and uploaded. Every
     * outcome of okSendRecord dismisses it, and so does sendOkRecord when no recording path is
     * known.
     */
    private lateinit var loadingPopups: LoadingPopupView

    private lateinit var mRvLinearLayout: LinearLayoutManager
    /**
     * Cached model choices from vm.list, passed to ServerNodeDialog each time it opens.
     */
    private val list: MutableList<ChatModelTypeBean> = ArrayList()

    /**
     * Model name sent with every message. It is loaded from MMKV in init and changed only in
     * showNodeName, which also saves it.
     */
    private var currentModel: String = "gpt-3.5-turbo"

    /**
     * Set to true after the first page update, so that listener calls addNewChat at most once. The
     * call happens only if the first update already has items.
     */
    private var isAdd = false

    override fun createBinding(): ActivityChatGptBinding {
        hasLayoutTop = false
        return ActivityChatGptBinding.inflate(layoutInflater)
    }

    /**
     * Always 1 in this class; the idle timer only acts for type 1.
     */
    private var chatType = 1
    override fun init() {
        chatType = 1

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Restores the model chosen earlier through showNodeName, or the default name on first
        // use.
        currentModel = MMKVUtils.getString(MMKVConstant.CHAT_MODEL, "gpt-3.5-turbo").toString()
        mRvLinearLayout = LinearLayoutManager(this)

        // Anchors short histories to the bottom, next to the input box; the pages listener then
        // keeps the newest message in view.
        mRvLinearLayout.stackFromEnd = true
        binding.rcv.layoutManager = mRvLinearLayout
        adapter.setContext(this)
        binding.rcv.adapter = adapter
        // With no item animator, page refreshes redraw rows without change animations.
        binding.rcv.itemAnimator = null

        initListener()
        Glide.with(this).load(R.drawable.record_gf).into(binding.ivAnimation)
        initObserve()

        // sendOkRecord shows this popup without checking it, so it has to be built here before any
        // recording can be sent.
        loadingPopups = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.请稍后), R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )
    }


    /**
     * Mirrors the latest vm.isCanEdit value.
     */
    private var isProcess = false;

    private fun initObserve() {
        // collectLatest drops an older PagingData as soon as a newer one arrives, so submitData
        // always works on the current stream.
        lifecycleScope.launch {
            vm.getMsgList(chatType).collectLatest { items ->
                adapter.submitData(items)

            }
        }

        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadStates ->
                val isEmpty =
                    loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0
                binding.tvTips.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }

        // true means no reply is in progress, so both buttons become clickable and opaque. false
        // leaves them at 0.1 alpha and ignores taps.
        vm.isCanEdit.observe(this) {
            isProcess = it
            Log.d("智能问答--->", it.toString())
            binding.sendMessage.isClickable = it
            binding.startRecord.isClickable = it
            binding.sendMessage.alpha = if (it) 1.0f else 0.1f
            binding.startRecord.alpha = if (it) 1.0f else 0.1f
            // the reply is complete in the database: reload it (Room paging 2.8.4 can drop the invalidation of a write made while its page was loading)
            if (it) adapter.refresh()
        }
        // Empty codes are ignored. Three codes get their own message, and every other code is
        // handed to ErrorCodesUtil.
        vm.errorCode.observe(this) {
            if (it.isNotEmpty()) {
                when (it) {
                    "3116" -> ToastUtil.showLong(this, R.string.对话内容返回过长)
                    "3119" -> ToastUtil.showLong(this, R.string.当前服务使用人数过多)
                    "60010" -> ToastUtil.showLong(this, R.string.系统错误)
                    else -> ErrorCodesUtil.getInstance().showLongErrorCode(it, this)
                }
            }
        }

        // Filled after vm.getListMode() is called from the right-hand menu. A non-empty result
        // replaces the cached models and opens the selection dialog; a null or empty one does
        // nothing.
        vm.list.observe(this) {
            if (!it.isNullOrEmpty()) {
                list.clear()
                list.addAll(it)
                showNodeName()
            }
        }

        // A null, missing or non-file result shows a toast instead of the share sheet.
        vm.exportFileResult.observe(this) {
            if (it != null && it.exists() && it.isFile) {
                exitFiles(it)
            } else {
                ToastUtil.showLong(this, R.string.分享文件不存在)
            }
        }

        // This answers getServiceQuota(100), which the send button requests only when
        // Condition.isHaveMchat() is true. A positive quota continues with sendMessage; zero or
        // less opens the balance dialog.
        vm.serviceQuota.observe(this) {
            if (it > 0) {
                sendMessage()
            } else {
                showTipsText(TipsType.BALANCE_TIPS)
            }
        }
    }


    /**
     * In the dialog callback, clickType 0 closes this screen and 1 opens PointBalanceActivity. Any
     * other value does nothing here.
     */
    private fun showTipsText(tipsType: TipsType) {
        val d = TextTipsDialog.newInstance(tipsType)

        d.setDialogParams(true)
        d.setClickTipsSureListener { clickType ->
            when (clickType) {
                0 -> {
                    finish()
                }

                1 -> {
                    startActivity(Intent(this, PointBalanceActivity::class.java))
                }

                else -> {

                }
            }
        }
        d.show(supportFragmentManager, "购买点数")
    }

    private fun sendMessage() {
        // Only blank input is rejected; the untrimmed text is what gets sent.
        val msg = binding.message.text.toString()
        if (msg.trim().isEmpty()) {
            return
        }
        initSend(msg)

    }

    private fun initListener() {
        binding.sendMessage.setOnClickListener {
            // When offline, nothing is sent and the typed text stays in the box.
            if (Config.availableNetwork == false) {
                ToastUtil.showLong(this, R.string.网络异常)
                return@setOnClickListener
            }
            // With this condition, sending waits for the quota answer in the serviceQuota
            // observer; otherwise it goes out at once.
            if (Condition.isHaveMchat()) {
                vm.getServiceQuota(100)
            } else {
                sendMessage()
            }

        }

        adapter.clickPageClickListener(object : PageClickListener<ChatGptMsg> {
            override fun onLongClickItem(position: Int, clickSource: ChatGptMsg, view: View) {
                // A null isCanEdit still allows the menu; only false blocks it.
                val value = vm.isCanEdit.value
                if (value == false) return
                // A long-press on the failure icon offers to resend the stored source text.
                // Anywhere else it opens the copy/delete/share menu.
                if (view.id == R.id.iv_fail) {
                    if (clickSource.source.isEmpty()) {
                        ToastUtil.showLong(this@ChatGptActivity, R.string.发送内容不为空)
                    } else
                        showAgainSend(clickSource)
                } else {
                    onAddRingClick(view, clickSource)
                }
            }
        })



        // Runs after every page update, including refreshes and deletes, and scrolls to the last
        // item.
        adapter.addOnPagesUpdatedListener {
            val size = adapter.itemCount
            if (size > 0) {
                mRvLinearLayout.scrollToPosition(size - 1)
                if (!isAdd)
                    vm.addNewChat(
                        chatType
                    )
            }
            isAdd = true

        }

        binding.startRecord.setOnClickListener {

            questAudio()
        }
        // Cancels the recording: it stops the service and timer and restores the idle layout
        // without sending anything.
        binding.stopRecord.setOnClickListener {
            binding.elapsedTime.visibility = View.GONE
            binding.ivAnimation.visibility = View.GONE
            binding.tvLan.visibility = View.GONE
            binding.stopRecord.visibility = View.GONE
            binding.sendRecord.visibility = View.GONE
            binding.startRecord.visibility = View.VISIBLE
            stopRecordService()
            releaseCountDownTimer()
            binding.message.hint = getString(R.string.输入内容问我吧)

        }

        binding.sendRecord.setOnClickListener {
            sendOkRecord()
        }
        binding.ivWarning.setOnClickListener {
            showExprintText()
        }
        binding.ivClean.setOnClickListener {
            val msg = getString(R.string.清空所有的对话记录)
            showDelete(msg)
        }
    }

    private fun questAudio() {
        if (!PermissionUtils.checkSingAudio(this)) {
            var string = getString(R.string.新增录音权限)
            // The permission message is a format string filled with the current title text.
            string = java.lang.String.format(string, binding.tvTitle.text.toString())
            XPopup.Builder(this).atView(binding.tvTitle)
                .watchView(binding.tvTitle)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    string,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // The first confirmation asks in-app through addPex and records that it
                        // has asked. Every later confirmation opens the system permission page
                        // instead.
                        if (!MMKVUtils.getBoolean("pex_captureTranslate", false)) {
                            MMKVUtils.putBoolean("pex_captureTranslate", true)
                            this.addPex()
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(this)
                        }
                    },
                    {

                    }, false, R.layout.xpp_dialog
                )
                .show()


        } else {
            // Starts the service, opens a fresh PCM file and starts the elapsed-time timer. It
            // then swaps to the recording layout with an empty input box.
            startRecordService()
            startRecord()
            startCountDownTimer()
            binding.elapsedTime.visibility = View.VISIBLE
            binding.ivAnimation.visibility = View.VISIBLE
            binding.tvLan.visibility = View.GONE
            binding.startRecord.visibility = View.GONE
            binding.message.hint = ""
            binding.message.text.clear()
            binding.stopRecord.visibility = View.VISIBLE
            binding.sendRecord.visibility = View.VISIBLE
        }
    }

    private fun addPex() {
        // Runs the same start-up as the granted branch of questAudio, but only when the request
        // succeeds.
        PermissionUtils.requestSingAudio(this, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    startRecordService()
                    startRecord()
                    startCountDownTimer()
                    binding.elapsedTime.visibility = View.VISIBLE
                    binding.ivAnimation.visibility = View.VISIBLE
                    binding.tvLan.visibility = View.GONE
                    binding.startRecord.visibility = View.GONE
                    binding.message.hint = ""
                    binding.message.text.clear()
                    binding.stopRecord.visibility = View.VISIBLE
                    binding.sendRecord.visibility = View.VISIBLE
                } else {
                    ToastUtil.showLong(
                        this@ChatGptActivity,
                        R.string.拒绝权限统一提示
                    )
                }
            }
        })
    }

    /**
     * Called both by the send button and by the timer at 30 seconds. The stream is flushed and
     * closed before conversion, so the PCM file holds every byte written so far.
     */
    private fun sendOkRecord() {
        stopRecordService()
        loadingPopups.show()
        fileOutputStream?.flush()
        fileOutputStream?.close()
        fileOutputStream = null
        releaseCountDownTimer()
        binding.elapsedTime.visibility = View.GONE
        binding.ivAnimation.visibility = View.GONE
        binding.tvLan.visibility = View.GONE
        binding.stopRecord.visibility = View.GONE
        binding.sendRecord.visibility = View.GONE
        binding.startRecord.visibility = View.VISIBLE
        // filePath keeps the last recording's path; it is null only if no recording was ever
        // started.
        if (filePath != null) {
            sendRecord(filePath!!)
        } else {
            ToastUtil.showLong(this, R.string.暂无语音)
            loadingPopups.dismiss()
        }
    }

    private var lastTime: Long = 0
    /**
     * Every send restarts the idle timer, and non-empty text also updates lastTime, which that
     * timer compares against.
     */
    private fun initSend(msg: String) {
        startTimer()
        if (msg.isNotEmpty()) {
            lastTime = System.currentTimeMillis()
            vm.sendFiveAndFlow(this, msg, currentModel, chatType)
            binding.message.text.clear()
        }
    }

    private var filePath: String? = null
    private fun startRecord() {
        // Each recording gets its own file, capture_translate/<millis>.pcm, opened in append mode.
        val dir: File = File(filesDir.absolutePath, "capture_translate")
        if (!dir.exists()) dir.mkdir()

        val file = File(dir.absolutePath, "${System.currentTimeMillis()}.pcm")
        fileOutputStream = FileOutputStream(file, true)

        filePath = file.absolutePath

        Log.d("文件路径", "file==" + dir.absolutePath + ";;file2==" + file.absolutePath + ";;filePath==" + filePath)

    }


    private fun onAddRingClick(view: View, clickSource: ChatGptMsg) {
        Log.d("长按功能", "---->")

        // Menu indices follow the order of the adds: 0 copy, 1 delete, 2 share.
        val chatList: MutableList<String> = ArrayList()
        val copy = getString(R.string.复制)
        chatList.add(copy)
        val delete = getString(R.string.删除)
        chatList.add(delete)
        val share = getString(R.string.分享)
        chatList.add(share)
        val chatListArray = chatList.toTypedArray()

        XPopup.Builder(this)
            .watchView(view)
            .atView(view)
            .asCenterList(
                "",
                chatListArray
            ) { which: Int, text: String? ->
                when (which) {
                    0 -> {
                        SystemUtil.copy(clickSource.source);
                        ToastUtil.showLong(this, R.string.已复制)
                    }

                    1 -> {
                        lifecycleScope.launch {
                            // The delete confirmation appears 600 ms after the menu choice.
                            delay(600L)
                            val string: String = getString(R.string.是否确定删除)
                            getTipsPPW(string) {
                                // 耗时操作在子线程中进行
                                lifecycleScope.launch(Dispatchers.IO) {
                                    DatabaseManager.db.chatGptDao.delete(clickSource)
                                    withContext(Dispatchers.Main) {
                                        ToastUtil.showLong(this@ChatGptActivity, R.string.删除成功)
                                    }
                                }
                            }.showAsDropDown(binding.rcv)
                        }
                    }

                    2 -> {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, clickSource.source)
                        shareIntent.type = "text/plain"
                        startActivity(Intent.createChooser(shareIntent, "分享文本"))
                    }
                }
            }
            .show()
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        SystemUtil.hideSoftKeyboard(this, binding.message)

        // Menu items are matched by their text, not their position, so the two strings must
        // differ.
        var mTitle: MutableList<String?> = ArrayList()
        val modeSelection = getString(R.string.模型选择)
        mTitle.add(modeSelection)
        val usingHelp = getString(R.string.using_help)
        mTitle.add(usingHelp)
        MenuPopupWindowUtils.getMenuPopupWindowAtLocation(
            topBinding.tvRight,
            mTitle
        ) { adapter, view, position ->
            val bean = adapter.getItem(position) as String
            if (bean == modeSelection) {
                // The model list arrives later through the vm.list observer, which opens the
                // selection dialog.
                vm.getListMode()
            } else if (bean == usingHelp) {
                val intent = Intent()
                // Only the exact code zh-CN gets the Chinese help page; every other language gets
                // the English one.
                if ("zh-CN" == AppUtil.languageType) {
                    intent.putExtra(
                        "url",
                        "https://www.helpdesk.example/help.html?lang=zh-CN"
                    )
                } else {
                    intent.putExtra(
                        "url",
                        "https://www.helpdesk.example/help.html?lang=en-us"
                    )
                }
                intent.setClass(this, WebViewActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun showNodeName() {
        // Picking the current model does nothing. A different model starts a new chat with an
        // empty session id, then its name is stored so the next send uses it.
        val f = ServerNodeDialog(list, currentModel)
        f.setServiceNodeListener(object : ServerNodeDialog.ServiceNodeListener<ChatModelTypeBean> {
            override fun nodeName(selectNode: ChatModelTypeBean, position: Int) {
                if (currentModel == selectNode.name) {
                    return
                }
                vm.addNewChat(chatType)
                vm.setSessionId("")
                currentModel = selectNode.name
                MMKVUtils.putString(MMKVConstant.CHAT_MODEL, currentModel);

            }
        })
        f.show(supportFragmentManager, "服务节点选择！")
    }

    /**
     * Resend confirmation. Sending goes straight to initSend, skipping the network and quota
     * checks of the send button.
     */
    private fun showAgainSend(clickSource: ChatGptMsg) {
        getTipsPPW(
            getString(R.string.温馨提示),
            getString(R.string.是否重新发送),
            getString(R.string.取消),
            getString(R.string.发送)
        ) { view ->
            when (view?.id) {
                R.id.tv_cancel -> {
                    dismissPPW()
                }

                R.id.tv_sure -> {
                    initSend(clickSource.source)
                }
            }
        }.showAsDropDown(binding.tvTitle)

    }

    /**
     * Only existing .pcm files are converted. The WAV path replaces every "pcm" in the whole path,
     * so .../capture_translate/123.pcm becomes .../capture_translate/123.wav, and any old WAV with
     * that name is deleted first. If conversion throws, the trace is printed and nothing is
     * uploaded.
     */
    private fun sendRecord(path: String) {
        val file = File(path)
        if (file.exists()) {
            if (file.name.endsWith("pcm")) {
                try {
                    val fileName = path.replace("pcm", "wav")
                    val fileWav = File(fileName)
                    if (fileWav.exists()) {
                        fileWav.delete()
                    }
                    WaveUtil.copyWaveFile(path, fileName, 16000)
                    okSendRecord(File(fileName))
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            ToastUtil.showLong(this, getString(R.string.暂无语音))
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        SystemUtil.hideSoftKeyboard(
            this,
            binding.message
        )
    }

    private fun startRecordService() {
        startService(Intent(this, TapeService::class.java).putExtra("isRecord", true));
    }

    private fun stopRecordService() {
        stopService(Intent(this, TapeService::class.java));
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        // The idle timer is only released if it was ever started. A recording in progress is
        // stopped and its timer cancelled here.
        if (isInvalidStartTimer)
            releaseInvalidDownTimer()
        // mTimeListener is non-null only while a recording timer runs, which is how an active
        // recording is detected here.
        if (mTimeListener != null) {
            stopRecordService()
            releaseCountDownTimer()
        }
        // Closes any stream still open, such as after a cancelled recording.
        try {
            fileOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        fileOutputStream = null
    }

    private fun showTips() {
        if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.AI_INTELL)) {
            val f = PromptDialog.newInstance(TipsType.AI_INTELL)
            f.setClickTipsSureListener { clickType ->
                if (clickType == 1) {
                    PromptDialog.PromptDialogManager.setDialogState(
                        this,
                        TipsType.AI_INTELL,
                        false
                    )
                }
            }
            f.setDialogParams(true)
            f.show(supportFragmentManager, "不再提示")
        }
    }

    /**
     * With the default thread mode, this runs on the poster's thread. Each non-empty chunk is
     * appended to the open PCM file.
     */
    @Subscribe
    fun onAudioEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            Log.e("音频数据", "onAudioEvent e==" + e.message)
            e.printStackTrace()
        }
    }


    private fun startCountDownTimer() {
        // Resets both counters to 0 before each start. millisInFuture is the current epoch time,
        // so the timer practically never finishes and stops only through releaseCountDownTimer.
        releaseCountDownTimer()
        val time = System.currentTimeMillis()
        mTimeListener = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                currentTime = currentTime!! + 1000
                countDownTime += 1000

                // The format switches to HH:mm:ss once currentTime exceeds DateUtil.getLongTime()
                // plus 3,540,000 ms (59 minutes).
                format = if (currentTime!! > DateUtil.getLongTime() + (60 * 59 * 1000))
                    "HH:mm:ss"
                else
                    "mm:ss"

                binding.elapsedTime.text = DateUtil.getTimeStr(currentTime, format)

                // 录音满 30 秒自动发送
                if (countDownTime.toInt() == 30000) {
                    // countDownTime grows by 1000 per tick, so the 30th tick reaches 30000.
                    // sendOkRecord then cancels this timer from inside its own tick.
                    sendOkRecord()
                }
            }

            override fun onFinish() {

            }

        }.apply {
            start()
        }
    }

    /**
     * Non-null exactly while a recording timer runs; onDestroy relies on this.
     */
    private var mTimeListener: CountDownTimer? = null
    /**
     * The initial value is replaced by 0 each time a recording timer starts.
     */
    private var currentTime: Long? = DateUtil.getLongTime()
    private var countDownTime: Long = 0
    var format = "mm:ss"
    /**
     * Cancels and forgets the timer and zeroes both counters, so the next recording counts from 0.
     */
    private fun releaseCountDownTimer() {
        mTimeListener?.cancel()
        mTimeListener = null
        currentTime = 0L
        countDownTime = 0L
    }

    private fun showDelete(content: String) {
        // fastClick ignores rapid repeat taps; confirming clears all history through vm.clear().
        if (fastClick()) return
        XPopup.Builder(this)
            .atView(binding.tvTitle)
            .watchView(binding.tvTitle)
            .asConfirm(
                getString(R.string.温馨提示),
                content,
                getString(R.string.取消),
                getString(R.string.确定),
                {
                    vm.clear()
                },
                {

                },
                false,
                R.layout.xpp_dialog
            )
            .show()
    }

    private fun showExprintText() {
        // Always shows the AI_INTELL prompt. Choosing 1 stores false for it, the same state
        // showTips checks through shouldShowDialog.
        val f = PromptDialog.newInstance(TipsType.AI_INTELL, true)
        f.setClickTipsSureListener { clickType ->
            if (clickType == 1) {
                PromptDialog.PromptDialogManager.setDialogState(this, TipsType.AI_INTELL, false)
            }
        }
        f.show(supportFragmentManager, "智能問答說明")
    }

    private fun okSendRecord(file: File) {
        // Uploads the WAV as the form field "file" with no other parameters. The error callback,
        // the response and the IOException path all dismiss the loading popup. Recognized text
        // fills the input box and is not sent automatically.
        val map: MutableMap<String, String> = HashMap()
        try {
            OkHttpClientManager.getInstance()
                ._UploadPostAsyn(Config.getGateWay() + "shortSpeech/upload",
                    map,
                    file,
                    "file",
                    object : OkHttpClientManager.ResultCallback<BaseDataRecord<ChatRecordDara?>?>() {
                        override fun onError(request: Request, e: Exception) {
                            loadingPopups.dismiss()
                            ToastUtil.showLong(this@ChatGptActivity, getString(R.string.无识别结果))
                        }

                        override fun onResponse(response: BaseDataRecord<ChatRecordDara?>?) {
                            loadingPopups.dismiss()
                            val text: String? = response?.content?.text
                            if (text != null) {
                                binding.message.setText(text)
                            } else {
                                ToastUtil.showLong(
                                    this@ChatGptActivity,
                                    getString(R.string.无识别结果)
                                )
                            }
                        }
                    })
        } catch (e: IOException) {
            e.printStackTrace()
            loadingPopups.dismiss()
            ToastUtil.showLong(this, getString(R.string.无识别结果))
        }
    }

    private fun exitFiles(file: File) {
        if (FileConvertUntil.isExistsFile(file)) {
            val intent = Intent(Intent.ACTION_SEND)
            val uri: Uri =
                FileProvider.getUriForFile(this, "com.raltevo.translatordevice.provider", file)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "application/vnd.ms-excel"
            // Assigning flags replaces the read grant added two lines above, which is why the
            // grant is added again on the next line. Without that line the receiving app would get
            // no read access to the URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.分享文件)));
            runOnUiThread {
                val string = getString(R.string.历史记录目录)
                // The toast shows the file's full path through a format string.
                ToastUtil.showLong(this, String.format(string, file.absolutePath))
            }
        } else {
            runOnUiThread { Toast.makeText(this, R.string.分享文件不存在, Toast.LENGTH_LONG).show() }
        }
    }
    private var invalidDownTimer: CountDownTimer? = null
    private var isInvalidStartTimer = false
    /**
     * Idle timer: the running one is replaced, and isInvalidStartTimer records that one was
     * started, so onDestroy knows to release it.
     */
    private fun startTimer() {
        releaseInvalidDownTimer()
        isInvalidStartTimer = true
        val time = System.currentTimeMillis()
        // Ticks every 10 seconds, practically forever, since millisInFuture is the current epoch
        // time.
        invalidDownTimer = object : CountDownTimer(time, 10000) {
            override fun onTick(millisUntilFinished: Long) {
                if (chatType != 1) return
                // 超过 10 分钟未发送则开启新会话
                if (lastTime > 0)
                    // Example: after a send at time T, the first tick more than 600,000 ms later
                    // resets the session id, opens a new chat and stops the timer until the next
                    // send. lastTime 0 means nothing was sent yet, so no tick acts.
                    if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000) {
                        vm.setSessionId("")
                        vm.addNewChat(
                            chatType
                        )
                        releaseInvalidDownTimer()
                    }
            }

            override fun onFinish() {
            }

        }.apply {
            start()
        }
    }

    private fun releaseInvalidDownTimer() {
        invalidDownTimer?.cancel()
        invalidDownTimer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        // A disconnect event shows a toast and closes the screen; a connect event is ignored.
        if (!event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Tex06Event) {
        if (!event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun txTwoEvent(event: TxDialogEvent) {
        // Any TxDialogEvent closes the screen, whatever its content.
        ToastUtil.showLong(this, R.string.请不要同时连接两种蓝牙设备)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        // Closes the screen when Condition.isHave22Pro() holds and the serial equals the stored
        // leftSn or rightSn. It also closes when Condition.isConnectMchat() holds and the serial
        // is exactly "11".
        if (Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onError(event: ErrorEvent) {
    }
}
