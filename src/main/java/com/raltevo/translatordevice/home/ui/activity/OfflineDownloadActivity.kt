/*
 * Lists the offline language packages for one translation service and lets the user download,
 * cancel, delete or pick one as the source or target language. The launching intent sets the
 * service, the language side and the current language name, and init reads them before building
 * the list and wiring observers and listeners. Download taps go through clickOfflineResources into
 * a FIFO queue that tryStartNextDownload drains, one request at a time, under the isDownloading
 * flag, recording clickPosition and currentBean for the progress and state observers. Picking a
 * downloaded package saves it for the chosen side and finishes with RESULT_OK, and a headset
 * disconnect event sends the user back to the home screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.OfflineDownAdapter
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.databinding.ActivityOfflineDownloadBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.data.OfflineData
import com.raltevo.translatordevice.home.data.OfflineLanData
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.StateCode
import com.raltevo.translatordevice.home.delegate.GetAndroidIdDelegate
import com.raltevo.translatordevice.home.event.DisEightyEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.OfflineDeleteEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.viewmodel.OfflineDownViewModels
import com.raltevo.translatordevice.home.viewmodel.OfflineViewModels
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import common.velmevel.translate.base.TzService
import common.velmevel.translate.result.BaseResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.Queue
import velmevel.offline.translate.OfflineSts

@AndroidEntryPoint
class OfflineDownloadActivity :
    Hilt_OfflineDownloadActivity<ActivityOfflineDownloadBinding>() {
    /**
     * Shown and dismissed by the viewModel.isShowLoading observer.
     */
    private lateinit var loadingPopup: LoadingPopupView
    lateinit var loadingPopups: LoadingPopupView
    /**
     * viewModel drives the package list, permission check, download, cancel and delete, while
     * viewMode handles resource initialisation after a download and reports it through
     * isCheckResource.
     */
    val viewModel: OfflineDownViewModels by viewModels()
    val viewMode: OfflineViewModels by viewModels()
    var adapter: OfflineDownAdapter? = null
    /**
     * Stays -1 until tryStartNextDownload takes a task, and the downProcess observer ignores
     * progress while it is -1.
     */
    var clickPosition = -1  //下载的是第几个

    private var tzService = TzService.LISTEN_OFFLINE  //离线包对应的功能类型
    /**
     * Compared as a string with equals; when the extra is absent the string template in init
     * stores "null", which matches neither side.
     */
    private var lanType = ""  //语言类型 0 源 1 目标

    private var lanName = ""  //语言名称: 比如 中文 英语 等...
    private var deleteLanName = ""
    /**
     * True while translation is running; a downloaded package then cannot be deleted from this
     * screen.
     */
    private var isStart: Boolean = false

    var baseDir = ""
    var baseDirTts = ""
    private var baseDirNmt = ""

    //离线包下载的唯一标识
    internal val androId: String by GetAndroidIdDelegate()

    /** 是否有下载权限  */
    private var isDownPex = false

    /**
     * Set in tryStartNextDownload and cleared on zip or download errors, on cancel and in
     * onDestroy; while true, new download taps are only queued and search input is refused.
     */
    var isDownloading = false

    // 离线翻译引擎
    private var offlineSts: OfflineSts? = null
    internal var appKey = "YOUR_APP_KEY"
    /**
     * Codes whose packages get a vosk path requested before downloading; the live-source filter in
     * initObserver uses the same codes.
     */
    val supportedCodes = setOf(
      "zh-CN",
      "en",
      "ja",
      "ko",
      "ar",
      "ca",
      "cs",
      "de",
      "es",
      "fa",
      "fr",
      "hi",
      "it",
      "nl",
      "pl",
      "pt",
      "ru",
      "te",
      "tr",
      "uk",
      "vi"
    )


    // 源语言 目标语言
    private var fromLanOfflineLanData: OfflineLanData? = null
    /**
     * Current source and target pair, seeded by OfflineLanUtils with English and Chinese names;
     * used to reject a package equal to the other side and passed to viewMode.initResource after a
     * download.
     */
    private var toOfflineLanData: OfflineLanData? = null

    companion object {
        /**
         * Builds the launching intent with all four extras that init reads back; isStart defaults
         * to false.
         */
        fun bindIntent(
            context: Context,
            tzService: TzService,
            lanType: String,
            lanName: String,
            isStart: Boolean = false
        ): Intent {
            return Intent(
                context,
                OfflineDownloadActivity::class.java
            )
                .putExtra("tzService", tzService).putExtra("lanType", lanType)
                .putExtra("lanName", lanName).putExtra("isStart", isStart)
        }

        /**
         * Puts only tzService, so init later stores the strings "null" in lanType and lanName and
         * isStart falls back to false.
         */
        fun startPage(context: Context, tzService: TzService) {
            context.startActivity(
                Intent(
                    context,
                    OfflineDownloadActivity::class.java
                ).putExtra("tzService", tzService)
            )
        }
    }

    override fun createBinding() = ActivityOfflineDownloadBinding.inflate(layoutInflater).apply {
        hasLayoutTop = true
    }


    /**
     * Extras are read first because the visibility rules and the list filtering in initObserver
     * depend on tzService and lanType; the adapter must exist before initObserver attaches the
     * list observer.
     */
    override fun init() {
        setTvTitle(R.string.下载离线包)

        // Requires the tzService extra; without it this cast throws.
        tzService = intent.getSerializableExtra("tzService") as TzService
        lanType = "${intent.getStringExtra("lanType")}"
        lanName = "${intent.getStringExtra("lanName")}"
        isStart = intent.getBooleanExtra("isStart", false)

        // The live source picker is limited to a fixed set of codes, so search is hidden there.
        if(tzService == TzService.LIVE_OFFLINE && lanType.equals("0")){
            binding.etSearch.visibility = View.GONE
        }

        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.准备离线环境),
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )

        loadingPopups = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.正在下载安装包),
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )

        baseDir = filesDir.absolutePath + "/asr"
        baseDirTts = filesDir.absolutePath + "/tts"
        baseDirNmt = filesDir.absolutePath + "/nmt"

        // Services not named here keep the layout's default visibility.
        when (tzService) {
            TzService.NONE -> {
                binding.tvDirections.visibility = View.VISIBLE
            }
            TzService.TEXT_OFFLINE, TzService.LIVE_OFFLINE -> {
                binding.tvDirections.visibility = View.GONE
                binding.rcv.visibility = View.VISIBLE
            }
            TzService.ASR_OFFLINE, TzService.DIALOGUE_OFFLINE -> {
                binding.tvDirections.visibility = View.GONE
                binding.rcv.visibility = View.VISIBLE
                binding.etSearch.visibility = View.GONE
            }
            else -> {}
        }

        fromLanOfflineLanData = OfflineLanUtils.getOfflineLanFrom(
            tzService,
            getString(R.string.english)
        )
        toOfflineLanData = OfflineLanUtils.getOfflineLanTo(
            tzService,
            getString(R.string.chinese)
        )

        adapter = OfflineDownAdapter()
        binding.rcv.adapter = adapter

        // 磁盘储存离线包资源
        val downFilePath = this.filesDir.absolutePath
        // The view model gets the internal files directory and the device id before any permission
        // check or download is issued.
        viewModel.setDownFilePath(downFilePath, androId)

        initObserver()
        initListener()
    }
    /**
     * Free bytes are block size times available blocks on the external storage volume, converted
     * to MB; for example 4096-byte blocks with 262144 free give 1073741824 bytes, which returns
     * 1024.0.
     */
    fun getAvailableStorageInMB():Double{
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val blockSize =stat.blockSizeLong
        val availableBlock =stat.availableBlocksLong
        val mb =blockSize*availableBlock
        return mb/(1024.0 * 1024.0)
    }

    private fun initListener() {
        // Taps on the progress bar run four steps in order: a free-space check, the delete prompt
        // for downloaded items, a vosk path request for supported codes, then dispatch by state in
        // clickOfflineResources.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.progress_bar) {
                // 判断存储空间是否足够
                val d1 = getAvailableStorageInMB()
                // Package size in bytes converted to MB, for example 52428800 becomes 50.0; the
                // download is refused when free space is below it.
                val d2 = this.adapter?.getItem(position)?.size?.div((1024 * 1024).toDouble())
                if (d1 < d2!!) {
                    ToastUtil.showLong(this, getString(R.string.您的存储空间不足))
                    return@setOnItemChildClickListener
                }
                // State 2 marks a downloaded package, so a tap offers deletion instead of
                // downloading, but only while no translation is running.
                val bl = this.adapter?.getItem(position)?.state == 2
                if (bl) {
                    if (isStart) {
                        ToastUtil.showLong(this, R.string.请停止翻译)
                    } else {
                        showTips(position)
                    }
                    return@setOnItemChildClickListener
                }
                val item = this.adapter?.getItem(position)
                // A supported code with no voskPath yet asks the view model to fetch one for that
                // item before it is dispatched.
                if (supportedCodes.contains(item!!.textCode)) {
                    val items = this.adapter?.getItem(position)
                    if (items!!.voskPath == null) {
                        val vosk = this.adapter?.getItem(position)
                        vosk!!.textCode?.let {
                            val voskPath = this.adapter?.getItem(position)
                            viewModel.getVoskPath(it, voskPath!!)
                        }
                    }
                }
                val item1 = this.adapter?.getItem(position)
                clickOfflineResources(item1!!, position)
            }
        }
        // Tapping the name selects a language, and only the LIVE_OFFLINE and DIALOGUE_OFFLINE
        // services react.
        adapter?.setOnClickListener(object : OfflineDownAdapter.onClick {
            override fun onClick(item: OfflineResources) {
                if (tzService == TzService.LIVE_OFFLINE || tzService == TzService.DIALOGUE_OFFLINE) {
                    Log.d("下载离线包", "点击了名字")
                    // Only these four codes have speech playback; any other code shows a warning
                    // but selection continues.
                    if (item.textCode != "zh-CN" && item.textCode != "en" && item.textCode != "ja" && item.textCode != "ko") {
                        ToastUtil.showLong(
                            this@OfflineDownloadActivity, R.string.该语言不支持语音播报
                        )
                    }

                    // When picking the target, a package equal to the current source is rejected;
                    // the check below does the reverse for the source side.
                    if (fromLanOfflineLanData?.code == item.textCode && lanType.equals("1")) {
                        //与源语种相同 不支持该语言对
                        ToastUtil.showLong(this@OfflineDownloadActivity, R.string.不支持该语言对)
                        return
                    }
                    Log.d(
                        "下载离线包--->",
                        toOfflineLanData?.code.toString() + ";;;" + item.textCode + ";;;" + lanType
                    )
                    if (toOfflineLanData?.code ?: null == item.textCode && lanType.equals("0")) {
                        ToastUtil.showLong(this@OfflineDownloadActivity, R.string.不支持该语言对)
                        //与目标语种相同 不支持该语言对
                        return
                    }
                    // A package that is not downloaded cannot be selected; the user is told to
                    // download it first.
                    if (item.state == 0) {
                        ToastUtil.showLong(this@OfflineDownloadActivity, R.string.去下载)
                        return
                    }
                    //处理已下载数据
                    if (item.state == 2) {
                        if(lanType.equals("1")){
                            Log.d("下载进度--->", "lanName==" +item.lanName+";;;;"+item.textCode+";;;;" )
                           val data = OfflineLanData(item.textCode!!,item.lanName!!)
                            OfflineLanUtils.saveOffline(tzService, 1, data)
                            setResult(RESULT_OK, intent.putExtra("data", true))
                            finish()
                        }else if(lanType.equals("0")){
                            val data = OfflineLanData(item.textCode!!,item.lanName!!)
                            OfflineLanUtils.saveOffline(tzService, 0, data)
                            setResult(RESULT_OK, intent.putExtra("data", true))
                            finish()
                        }
                    }

                }
            }
        })
        // While a download runs, search is refused; otherwise every edit, including the empty text
        // left after clearing, reloads the list through viewModel.searchAll.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (isDownloading) {
                    ToastUtil.showLong(this@OfflineDownloadActivity, getString(R.string.正在下载中))
                } else {
                    viewModel.searchAll(s.toString())
                }
            }
        })
        //设置取消搜索图标的效果
        binding.ivDelete.setOnClickListener {
            binding.etSearch.setText("")
        }
        // A second watcher on the same field only toggles the clear icon, shown whenever the text
        // is non-empty.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if ("" == s.toString()) {
                    binding.ivDelete.visibility = View.GONE
                } else {
                    binding.ivDelete.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initObserver() {
        //检查离线包权限
        viewModel.checkOffline(androId, true)

        // 是否有下载离线包的权限
        viewModel.isDownPex.observe(this, {
            // A null value counts as no permission.
            isDownPex = it == true
            if (!isDownPex) {
                ToastUtil.showLong(this, R.string.当前没有下载离线包的权限)
            }
        })

        // ASR, DIALOGUE and OCR services show only the first four entries, and the live source
        // side is filtered to the fixed code list; any other service leaves the adapter untouched.
        viewModel.list.observe(this, Observer {
            // The list is shown unfiltered for NONE, TEXT_OFFLINE and for LIVE_OFFLINE targets.
            // Every other service gets a reduced list.
            if (tzService == TzService.NONE || tzService == TzService.TEXT_OFFLINE || (tzService == TzService.LIVE_OFFLINE && !lanType.equals(
                    "0"
                ))
            ) {
                adapter?.setList(it)
                Log.d("目标语言-->", it?.map { it.lanName }.toString())
            } else {
                if (tzService == TzService.ASR_OFFLINE || tzService == TzService.DIALOGUE_OFFLINE || tzService == TzService.OCR_OFFLINE) {
                    // Takes the first four entries in the order the view model supplies; a shorter
                    // list is kept whole.
                    val result = it?.take(4)
                    adapter?.setList(result)
                } else if (tzService == TzService.LIVE_OFFLINE && lanType.equals("0")) {
                    //源语言只显示支持的语种
                    var sourceList = listOf(
                        "zh-CN",
                        "en",
                        "ja",
                        "ko",
                        "ar",
                        "ca",
                        "cs",
                        "de",
                        "es",
                        "fa",
                        "fr",
                        "hi",
                        "it",
                        "nl",
                        "pl",
                        "pt",
                        "ru",
                        "te",
                        "tr",
                        "uk",
                        "vi"
                    )

                    val results: List<OfflineResources>? =
                        it?.filter{it.textCode in sourceList };
                    Log.d("源语言-->", results?.map { it.lanName }.toString())
                    adapter?.setList(results)
                }

            }

        })
        // Requests the package list; results reach the adapter through the list observer
        // registered above.
        viewModel.getListDownResource()

        // 加载loading 状态
        viewModel.isShowLoading.observe(this) {
            if (it == true) {
                loadingPopup.show()
            } else {
                loadingPopup.smartDismiss()
            }
        }

        // Progress is handled off the main thread and only after a download has set clickPosition.
        viewModel.downProcess.observe(this) {
            if (clickPosition != -1) {
                lifecycleScope.launch(Dispatchers.IO) {
                    handleDownloadComplete(it)
                }
            }
        }

        // Errors release isDownloading; download errors also show a toast.
        viewModel.stateCodeTips.observe(this) {
            when (it) {
                StateCode.error_zip -> {
                    isDownloading = false
                }
                // 下载失败
                StateCode.error_down -> {
                    isDownloading = false
                    ToastUtil.showLong(this@OfflineDownloadActivity, R.string.下载失败)
                }
                //下载成功
                StateCode.down_success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        adapter?.notifyItemChanged(clickPosition)
                    }

                    // On success the item row is refreshed, the package is activated for this
                    // device, the resource pair is reinitialised and the engine is loaded for the
                    // downloaded code; currentBean must be set here, because the activation call
                    // asserts it is non-null.
                    var name = currentBean?.textCode

                    viewModel.isActivation(androId, currentBean!!.id)
                    // 根据 textCode 初始化 sts
                    viewMode.initResource(false, fromLanOfflineLanData?.code, toOfflineLanData?.code)
                    name?.let { initSts(it) }
                    Log.d("下载进度--->", "lanName==" + currentBean?.lanName +";;;;"+name+";;;;lanType=="+lanType)

                }
                //删除成功
                StateCode.delete_success -> {

                    // When the deleted package has the name this screen was opened with, other
                    // screens are told through OfflineDeleteEvent.
                    if(lanName.equals(deleteLanName)){
                        //删除的是当前使用的语言 发送删除事件
                        EventBus.getDefault().post(OfflineDeleteEvent())
                    }
                    ToastUtil.showLong(this@OfflineDownloadActivity, R.string.删除成功)
                }
                else -> {}
            }
        }

        viewMode.isCheckResource.observe(this, Observer {
            if (it == false) {
                ToastUtil.showLong(this, getString(R.string.下载失败))
            }
        })
    }

    // 根据textCode 加载对应的语言下的资源文件
    private fun initSts(textCode: String) {
        // Loads the language resources on the IO dispatcher, tied to this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            OfflineDownloadActivityInitStsLambda(textCode, this@OfflineDownloadActivity).run()
        }
    }

    /**
     * State 0 queues a download, state 1 cancels the running one, and any other state is ignored.
     */
    private fun clickOfflineResources(offlineResources: OfflineResources, position: Int) {
        when (offlineResources.state) {
            // 未下载
            MMKVConstant.constant_0 -> {
                //有权限且有网络就开始下载
                if (!Config.availableNetwork) {
                    ToastUtil.showLong(this@OfflineDownloadActivity, R.string.网络异常)
                    return
                }
                if (!isDownPex) {
                    viewModel.checkOffline(androId)
                    return
                }

                // The task is queued even while another is running; the busy case only refreshes
                // the tapped row and waits.
                downloadQueue.offer(OfflineData(offlineResources, position))
                if (isDownloading) {
                    // 已有下载任务时只排队并刷新该条目
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            adapter?.notifyItemChanged(position, offlineResources)
                        }
                    }
                    return
                }
                tryStartNextDownload()
            }

            // 取消下载
            MMKVConstant.constant_1 -> {
                // Stops the download for this item, cancels the downloader, then clears the flag
                // so the next tap can start one.
                viewModel.stopDownOffline(offlineResources)
                viewModel.downLoaderCancel()
                isDownloading = false
            }
        }
    }

    //下载队列
    private val downloadQueue: Queue<OfflineData> = LinkedList()

    //当前点击的榜单对象
    var currentBean: OfflineResources? = null

    /**
     * Polls the queue in FIFO order and records the position and item before raising the flag and
     * requesting the download, so the progress and state observers can find them; does nothing
     * while busy or when the queue is empty.
     */
    fun tryStartNextDownload() {
        if (!isDownloading && downloadQueue.isNotEmpty()) {
            val nextTask = downloadQueue.poll() ?: return
            val offlineResources = nextTask.offlineResources
            clickPosition = nextTask.position
            currentBean = offlineResources
            isDownloading = true
            viewModel.downOfflineResources(offlineResources)
        }
    }

    /**
     * After confirmation, the item is reset to state 0 locally and its name is kept in
     * deleteLanName, which the delete_success branch compares with lanName.
     */
    private fun showTips(position: Int) {
        val tipsDialog: TextTipsDialog = TextTipsDialog.newInstance(TipsType.DELETE_Offline_Package)
        tipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                //1为删除离线包
                if (clickType == 1) {
                    val offlineResources = adapter?.getItem(position)!!
                    offlineResources.state = 0
                    deleteLanName = adapter?.getItem(position)?.lanName.toString()
                    viewModel.deleteSource(offlineResources)
                    adapter?.notifyItemChanged(position)
                }
            }
        })
        tipsDialog.show(supportFragmentManager, "删除离线包提示")
    }

    /**
     * Hides the keyboard opened by the search field when the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        SystemUtil.hideSoftKeyboard(this, binding.etSearch)
    }

    // 关闭 以及 清空离线语音翻译引擎
    private fun closeSts() {
        // Releases the engine inside a coroutine on lifecycleScope and clears the reference.
        lifecycleScope.launch {
            offlineSts?.releaseTranslator()
            offlineSts = null
        }
    }

    /**
     * A pending download tied to currentBean is stopped and its downloader is cancelled when the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (offlineSts != null) {
            closeSts()
        }
        //页面销毁 关闭下载
        currentBean?.let {
            viewModel.stopDownOffline2(it)
            isDownloading = false
            viewModel.downLoaderCancel()
        }

    }

    private fun onBaseResult(result: BaseResult) {}

    /**
     * Each of the three disconnect event types gets the same handling on the main thread: a toast,
     * then the home screen opens and this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: DisEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this, NewMainHomeActivity::class.java))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: ItourEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        startActivity(Intent(this, NewMainHomeActivity::class.java))
        finish()
    }

}
