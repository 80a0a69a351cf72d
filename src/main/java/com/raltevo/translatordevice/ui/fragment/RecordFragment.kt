/*
 * Shows the saved history records in a list and lets the user open, retitle, delete, export and
 * summarise them, singly or in a batch "manage" mode. Work goes to TeleHistoryViewModel, and its
 * LiveData results come back through the observers set up in initObServer, which refill the
 * adapter, toggle loading popups and start sharing. A summary runs as a chain: aiSum, then
 * summarySuccess triggers getSumData, then summary either opens AiSummarizeActivity or first
 * translates the summary text through the ITranslate listeners. The fields currentRecord and
 * clickRecordPosition are set on every item child click, and the menu actions, delete and
 * activity-result handlers that follow all read them. init must run initView before the observers,
 * because the loading observers read the lateinit popups.
 */
package com.raltevo.translatordevice.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.FragmentRecordBinding
import com.raltevo.translatordevice.dialogs.DeleteRecordDialog
import com.raltevo.translatordevice.dialogs.ExportRecordDialog
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.home.data.CallRecord
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.home.dialog.EditRecordTitle
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.OnBackEvent
import com.raltevo.translatordevice.home.event.RecordBackEvent
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.data.TextSingleData
import com.raltevo.translatordevice.home.translate.data.TextTranslateSingleData
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.home.ui.activity.AiSummarizeActivity
import com.raltevo.translatordevice.home.ui.activity.CallRecordDetailActivity
import com.raltevo.translatordevice.record.adapter.TeleconferenceRecordAdapter
import com.raltevo.translatordevice.record.ui.HistoryDetailActivity
import com.raltevo.translatordevice.record.vm.TeleHistoryViewModel
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.FileUtils
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects the adapter field; the base class supplies binding, init() and the hasLayoutTop
 * switch used below.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment<FragmentRecordBinding>() {

    /**
     * Turns off the base class's top layout, then inflates from the fragment's own layoutInflater
     * with no parent container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecordBinding {
        hasLayoutTop = false
        return FragmentRecordBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this fragment, so the list, delete, export and summary LiveData all outlive
     * configuration changes together with it.
     */
    internal val vm: TeleHistoryViewModel by viewModels()

    @Inject
    lateinit var adapter: TeleconferenceRecordAdapter

    /**
     * Adapter position of the last item child click; single delete removes this position and title
     * editing is passed it.
     */
    private var clickRecordPosition: Int = MMKVConstant.constant_0

    /**
     * Defaults only; both codes are overwritten from currentRecord's lanTo and lanFrom just before
     * a summary is translated.
     */
    private var toLanCode = "zh-CN"
    private var formLanCode = "en"

    /**
     * Stays null until initTextTranslation; if BGTTranslate returns null, startTextTranslation
     * reports a summary failure instead of translating.
     */
    private var textTranslate: ITranslate? = null
    /**
     * Blocks touches and back presses while a summary is running; driven by isShowLoading and
     * dismissed by the translation listeners.
     */
    lateinit var loadingPopup: LoadingPopupView
    /**
     * Driven by aiShowLoading and closed when an export result arrives; unlike loadingPopup it can
     * be dismissed by the user.
     */
    lateinit var loadingView: LoadingPopupView

    /**
     * Flipped by both select-all controls; isSelectAll() changes only the icon, not this flag.
     */
    private var isSelectedAll: Boolean = false


    /**
     * While true, tapping an item toggles its selection instead of opening its detail page.
     */
    private var isManage: Boolean = false
    /**
     * Copy of the full list from recordAllList, used only to refuse manage mode when there is
     * nothing to manage; search results do not change it.
     */
    private var list = mutableListOf<TeleconferenceRecord>()

    /**
     * Kept so that a second tap on "more" while the menu is still showing returns without opening
     * another one.
     */
    private var popupView: BasePopupView? = null

    /**
     * Set when a summary arrives without a target; its source is sent for translation once the
     * translator reports its state.
     */
    var currentSummary: Summary?=null
    /**
     * The record whose item child was tapped last; the menu, delete and activity-result paths act
     * on it.
     */
    private var currentRecord:TeleconferenceRecord? =null

    /**
     * Subtype marking VoIP call records, which open CallRecordDetailActivity and are deleted
     * through CallRecordDBHelper rather than by file path.
     */
    var lxString = "VOIP_TELEPHONE_TRANSLATION"

    /**
     * The registration check keeps a repeated init from registering twice; the matching unregister
     * is in onDestroy.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initOnClickListener()
        initObServer()
        initTextTranslation()
    }

    private fun initView() {
        // Both popups anchor to the title view; loadingPopup uses the R.string.总结过程中 text and
        // loadingView uses R.string.loading_in.
        binding.rcv.adapter = adapter
        loadingPopup = XPopup.Builder(requireContext()).atView(binding.tvTitle)
            .isCenterHorizontal(true).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asLoading(getString(R.string.总结过程中))
        loadingView = XPopup.Builder(requireContext()).atView(binding.tvTitle)
            .isCenterHorizontal(true)
            .asLoading(getString(R.string.loading_in))
        // Requests the full history; the answer arrives through the recordAllList observer, not as
        // a return value.
        vm.getHistoryAllList()
    }

    private fun initObServer() {
        // Full-list results replace both the local list and the adapter data and switch the
        // adapter out of batch mode; an empty list also resets the manage label, shows the empty
        // view and hides the bottom bar.
        vm.recordAllList.observe(this) {
            list.clear()
            list.addAll(it)
            adapter.setBatchOperation(false)
            adapter.setNewInstance(it)
            if (it.isEmpty()) {
                binding.tvManage.text = getString(R.string.管理)
                adapter.setEmptyView(R.layout.empty_discount)
                binding.layerBottom.visibility = View.GONE
            }

        }
        // Search results update only the adapter, so the local list keeps the full set.
        vm.recordList.observe(this) {
            adapter.setNewInstance(it)
            if (it == null || it.isEmpty()) {
                adapter.setEmptyView(R.layout.empty_discount)
            }
            Log.d("历史记录--->","历史记录列表--->"+GsonTools().toJson(it))
        }
        // After a successful delete, clearing the search text fires afterTextChanged, which
        // searches with an empty string, and notifyList then reloads the full list.
        vm.deleteSuccess.observe(this) {
            if (it == true) {
                ToastUtil.showShort(requireContext(), R.string.删除成功)
                binding.etSearch.setText("")
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
                binding.tvManage.text = getString(R.string.管理)
                binding.layerBottom.visibility = View.GONE
                adapter.setBatchOperation(false)
                if (isManage) {
                    isManage = false
                    isClearSelect(false)
                }
                notifyList()
            } else {
                ToastUtil.showShort(requireContext(), R.string.操作失败)
            }

        }
        // The isShow check stops a second emission of true from showing the popup again; hiding
        // waits 50 ms.
        vm.isShowLoading.observe(this) {
            if (it == true) {
                if (!loadingPopup.isShow)
                    loadingPopup.show()
            } else {
                loadingPopup.delayDismiss(50)
            }
        }
        vm.aiShowLoading.observe(this) {
            if (it == true) {
                if (!loadingView.isShow)
                    loadingView.show()
            } else {
                loadingView.delayDismiss(50)
            }
        }

        // Second step of the summary chain: on success the summary is fetched by the stored
        // summaryId; on failure only the loading state is cleared.
        vm.summarySuccess.observe(this) {
            if (it == true) {
                Log.d("ai总结--->", vm.summaryId.value.toString())
                vm.summaryId.value?.let { it1 -> vm.getSumData(it1) }
            } else {
                vm.hideLoading()
            }
        }
        vm.summary.observe(this) {
            // A summary whose source is empty counts as a failure; a null source is still shown
            if (it != null && it.source?.isEmpty() != true) {
                // Records with subtype "ASR" or lxService "ASR_TRANSLATION" open the summary page
                // at once; all others are translated first when the summary has no target, which
                // requires lanTo and lanFrom to be non-null.
                if (currentRecord?.subtype!="ASR"&&currentRecord?.lxService!="ASR_TRANSLATION"){
                    currentSummary = it
                    Log.d("ai总结  it.target--_>", it.target.toString())
                    if (it.target.isNullOrEmpty()) {
                        toLanCode = currentRecord?.lanTo!!
                        formLanCode = currentRecord?.lanFrom!!
                        startTextTranslation()
                    } else {
                        loadingPopup.smartDismiss()
                        AiSummarizeActivity.skipPage(requireContext(), it.id)
                    }
                }else{
                    loadingPopup.smartDismiss()
                    AiSummarizeActivity.skipPage(requireContext(), it.id)
                }
            } else {
                loadingPopup.smartDismiss()
                ToastUtil.showLong(requireContext(), R.string.总结失败)
            }

        }
        // The AI loading popup closes on every result; sharing starts only for an existing regular
        // file.
        vm.exportFileResult.observe(this) {
            vm.hideAiLoading()
            if (it != null && it.exists() && it.isFile) {
                exitFiles(it)
            } else {
                ToastUtil.showLong(requireContext(), R.string.分享文件不存在)
            }
        }
        // A null batch result means the export failed; a non-null list is handed to exitFiless.
        vm.batchExportFileResult.observe(this) {
            it?.let {_it->
                exitFiless(_it)
            }?: apply {
                ToastUtil.showLong(requireContext(), getString(R.string.导出失败))
            }
        }

        // Shows the toast on every emission, whatever the emitted value is.
        vm.summaryNotEmpty.observe(this) {
            ToastUtil.showLong(context, getString(R.string.内容不能为空))
        }
    }

    private fun initOnClickListener() {
        // The label itself holds the mode: text equal to R.string.管理 enters manage mode and
        // R.string.取消 leaves it; entering also posts OnBackEvent(true) so other listeners know
        // batch mode is on.
        binding.tvManage.setOnClickListener {
            if (list.isEmpty()) {
                ToastUtil.showLong(requireContext(), getString(R.string.暂无记录))
            } else if (binding.tvManage.text.toString() == getString(R.string.管理)) {
                adapter.setBatchOperation(true)
                binding.tvManage.text = getString(R.string.取消)
                isManage = true
                adapter.notifyDataSetChanged()
                binding.layerBottom.visibility = View.VISIBLE
                EventBus.getDefault().post(OnBackEvent(true))
            } else if (binding.tvManage.text.toString() == getString(R.string.取消)) {
                adapter.setBatchOperation(false)
                binding.tvManage.text = getString(R.string.管理)
                isManage = false
                Log.d("记录标题--->", "退出管理状态")
                adapter.notifyDataSetChanged()
                binding.layerBottom.visibility = View.GONE
            }
        }
        // The record and position are stored before the switch so that the menu actions and the
        // detail activity's result act on this item.
        adapter.setOnItemChildClickListener { _, view, _clickRecordPosition ->
            val _record = adapter.getItem(_clickRecordPosition)
            currentRecord = _record
            clickRecordPosition = _clickRecordPosition
            when (view.id) {
                R.id.history_more -> {//更多
                    val isHide = (_record.subtype == LxService.HEADSET_ASR.name)
                    showMorePopup(view, isHide, currentRecord!!)
                }

                // In manage mode a tap toggles selection and refreshes the select-all icon;
                // otherwise VoIP records open the call detail keyed by startRecordTime, and all
                // others open HistoryDetailActivity through recordPosition so a chosen position
                // can come back.
                R.id.root_item,R.id.tv_lan,R.id.tv_createTime -> {//详情
                    if (isManage) {
                        _record.isSelect = !_record.isSelect
                        isSelectAll()
                        adapter.notifyItemChanged(_clickRecordPosition)
                    }else{
                        if (_record.subtype == lxString) {
                            startActivity(Intent(requireContext(), CallRecordDetailActivity::class.java).putExtra("MessageVoIP", _record.startRecordTime))
                        } else {
                            recordPosition.launch(Intent(context, HistoryDetailActivity::class.java).apply {
                                Log.d("文件存储--->", _record.subtype + " ;;; " + _record.sessionId + " ;;; " + _record.subheadTitle)
                                putExtra("LX_SERVICE_NAME", _record.subtype)
                                putExtra("RECORD_ID", _record.sessionId)
                                putExtra("subheadTitle", _record.subheadTitle)
                                putExtra("createTime", _record.createTime)
                            })
                        }
                    }

                }

                R.id.iv_selected -> {//选中
                    _record.isSelect = !_record.isSelect
                    isSelectAll()
                    adapter.notifyItemChanged(_clickRecordPosition)
                }
            }
        }

        // Same toggle as tvSelect below; either control selects or clears every item currently in
        // the adapter.
        binding.ivSelectAll.setOnClickListener {
            isSelectedAll = !isSelectedAll
            Log.d("选中状态--->", isSelectedAll.toString())
            if (isSelectedAll) {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_select)
                isClearSelect(true)
            } else {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
                isClearSelect(false)
            }
        }

        binding.tvSelect.setOnClickListener {
            isSelectedAll = !isSelectedAll
            Log.d("选中状态--->", isSelectedAll.toString())
            if (isSelectedAll) {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_select)
                isClearSelect(true)
            } else {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
                isClearSelect(false)
            }
        }
        binding.tvDelete.setOnClickListener {
            if (isExistData()) {
                 deleteShowDialogAll()
            } else {
                ToastUtil.showLong(requireContext(), R.string.请选择至少一条数据)
            }
        }
        // Every edit resets the select-all icon and reruns the search; the results arrive through
        // recordList.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
                vm.searchHistoryList(s.toString())
            }
        })

        // Clearing the text also triggers an empty search through the watcher above, and deselects
        // all items if select-all was on.
        binding.ivDelete.setOnClickListener {
            binding.etSearch.setText("")
            if (isSelectedAll) {
                binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
                isClearSelect(false)
            }
        }
        // Second watcher only shows the clear button while the field has text.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if ("" == s.toString()) {
                    binding.ivDelete.visibility = View.GONE
                } else {
                    binding.ivDelete.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. The
     * detail page returns the position in the "date" extra; -1, the default, means none was sent,
     * and otherwise the position is stored on currentRecord and saved.
     */
    private val recordPosition = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val position = result?.data?.getIntExtra("date", -1)
            if (position != null && position != -1) {
                currentRecord?.let {
                    it.selectPosition = position
                    Log.d("当前对象", "position==$position")
                    vm.saveHistoryDetails(it)
                }

            }

        }
    }

    /**
     * Any NotifyRecordEvent reloads the full list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun record(event: NotifyRecordEvent) {
        notifyList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /*
    * 底部弹窗
    */
    private fun showMorePopup(view: View, isHide: Boolean, record: TeleconferenceRecord) {
        // Subtypes OFFLINE_ASR, VOIP_TELEPHONE_TRANSLATION, FACE_TO_FACE_DIALOGUE, TemporaryChat,
        // audio and video get three entries: edit title, delete, export. Any other subtype, for
        // example "ASR", also gets the ChatGPT summary entry first, four in all.
        val listWindow = mutableListOf<String>().apply {
            record.subtype?.let {
                Log.d("底部弹窗--->",it )
            }
            if (record.subtype == "OFFLINE_ASR" || record.subtype == "VOIP_TELEPHONE_TRANSLATION" ||record.subtype == "FACE_TO_FACE_DIALOGUE"|| record.subtype == "TemporaryChat" || record.subtype == "audio" || record.subtype == "video") {
                add(getString(R.string.编辑标题))
                add(getString(R.string.删除))
                add(getString(R.string.导出))
            } else {
                add(getString(R.string.ChatGPT总结))
                add(getString(R.string.编辑标题))
                add(getString(R.string.删除))
                add(getString(R.string.导出))

            }
        }
        if (popupView?.isShow == true) {
            return
        }
        Log.d("历史记录--->", record.subtype.toString())
        // The chosen entry is matched by its label text, so the labels must stay distinct; the
        // summary entry needs Config.availableNetwork, otherwise a network toast is shown and
        // nothing is sent.
        popupView = XPopup.Builder(requireContext())
            .watchView(view).atView(view).dismissOnTouchOutside(false)
            .asBottomList("", listWindow.toTypedArray(), null) { _, s ->
                when {
                    s == getString(R.string.ChatGPT总结) -> {
                        if (!Config.availableNetwork) {
                            ToastUtil.showLong(requireContext(), R.string.网络异常)
                            return@asBottomList
                        }
                        vm.aiSum(record)
                    }

                    s == getString(R.string.编辑标题) -> {
                        showEditDialog(record, clickRecordPosition)
                    }

                    s == getString(R.string.删除) -> {
                        deleteShowDialog(record)
                    }

                    s == getString(R.string.导出) -> {
                        exitShowDialog(record)

                    }
                }
            }
            .show()
    }

    /**
     * 编辑记录标题
     */
    private fun showEditDialog(
        item: TeleconferenceRecord, positionRecord: Int
    ) {
        // The listener is given the record, this fragment, the list position and the dialog, so it
        // can update the item and close the dialog.
        val recordEditDialog = EditRecordTitle.newInstance(item.subheadTitle)
        // 标题编辑监听
        recordEditDialog.setEditListener(RecordEditListener(item, mainActivityContext = this, positionRecord = positionRecord, recordEditDialog = recordEditDialog))
        recordEditDialog.show(requireActivity().supportFragmentManager, "标题编辑弹窗")
    }

    // 删除记录弹窗
    private fun deleteShowDialog(record: TeleconferenceRecord) {
        // Requires a non-null subtype; the dialog's choice is passed on as isAllDelete, true when
        // it reports item 1.
        val recordDeleteDialog = DeleteRecordDialog.newInstance(record.subtype!!)
        recordDeleteDialog.setDialogParams(false)
        recordDeleteDialog.setClickItemListener(object : DeleteRecordDialog.ClickItemListener {
            override fun clickItem(item: Int) {
                deleteSingData(item == 1, record)
            }
        })
        recordDeleteDialog.show(requireActivity().supportFragmentManager, "删除历史记录的弹窗")
    }


    //导出弹出
    private fun exitShowDialog(record: TeleconferenceRecord) {
        // The dialog is built here but shown from exportRecordTask, which runs on the IO
        // dispatcher and calls showProgressDialog when it chooses to.
        val recordExportDialog = ExportRecordDialog.newInstance(record.lxService)
        recordExportDialog.setDialogParams(false)
        recordExportDialog.setClickItemListener(ExportClickListener(record,mainActivityContext=this))
        lifecycleScope.launch(Dispatchers.IO) {
            exportRecordTask(record,mainActivityContext=this@RecordFragment,showProgressDialog={ recordExportDialog.show(requireActivity().supportFragmentManager, "导出历史记录的弹窗") })
        }
    }


    /**
     * 删除单条数据
     */
    private fun deleteSingData(isAllDelete: Boolean, record: TeleconferenceRecord) {
        // Works only when currentRecord is set. With isAllDelete the row is removed from the
        // adapter; otherwise only the stored media goes: VoIP records through the database helper,
        // others by deleting filePath and, for a pcm path such as "/x/a.pcm", also "/x/a.wav". The
        // view model is told in both cases.
        val curr = currentRecord
        if (curr != null) {
            if (isAllDelete) {//删除所有
                adapter.removeAt(clickRecordPosition)
            } else {
                if (record.lxService== lxString){
                    Log.d("删除VOIP--->","record.lxService--->"+record.lxService)
                    CallRecordDBHelper.getInstance().deleteRecordFileById(record.startRecordTime)
                }else{
                    curr.filePath?.let {
                        val tempFile = File(it)
                        if (tempFile.exists() && tempFile.isFile) {
                            tempFile.delete()
                        }
                        if (it.endsWith("pcm") ){
                            val files = it.replace("pcm","wav")
                            val tempFiles = File(files)
                            if (tempFiles.exists() && tempFiles.isFile){
                                tempFiles.delete()
                            }
                        }
                    }
                    // Cleared so that the record handed to deleteRecordById no longer points at
                    // the deleted file.
                    currentRecord?.filePath=null
                }
            }

            //删除当前的数据
            vm.deleteRecordById(curr, isAllDelete)
        }
    }

    private fun startTextTranslation() {
        if (textTranslate==null){
            ToastUtil.showLong(context, R.string.总结失败)
            return
        }
        // Regional codes are cut to their language: "en-US" gives "en". Codes containing "zh" keep
        // their region ("zh-TW" stays), and "wuu-CN", "zh-CN-shandong" and "zh-CN-sichuan" become
        // "zh-CN"; a code without "-" such as "fr" is unchanged.
        val fromCode = if (formLanCode.contains("-") && !formLanCode.contains("zh") && formLanCode != "wuu-CN") {
            formLanCode.split("-")[0]
        }else if(formLanCode== "wuu-CN"|| formLanCode== "zh-CN-shandong" || formLanCode== "zh-CN-sichuan") {
            "zh-CN"
        }  else {
            formLanCode
        }
        val toCode = if (toLanCode.contains("-") && !toLanCode.contains("zh") && toLanCode != "wuu-CN") {
            toLanCode.split("-")[0]
        } else if (toLanCode== "wuu-CN" || toLanCode== "zh-CN-shandong" ||toLanCode== "zh-CN-sichuan") {
            "zh-CN"
        } else {
            toLanCode
        }
        Log.d("语言","$fromCode;;;$toCode" )
        // This only starts the translator; the text itself is sent from the state listener once
        // the translator reports back.
        textTranslate?.init(buildParams(fromCode, toCode, LxService.DICTIONARY))
    }

    /**
     * Builds the translator once and registers a state listener, which sends currentSummary's
     * source for translation, and a text listener, which reads the result.
     */
    private fun initTextTranslation() {
        if (textTranslate == null) {
            textTranslate = BGTTranslate.getTranslate()
            textTranslate?.let {impl->
                impl.setResultListener(object : StateResultListener() {
                    override fun onResult(data: StateResult?) {
                        super.onResult(data)
                        Log.d("翻译过程-->", "data==" + data?.state)
                        currentSummary?.let {abs->
                            textTranslate?.text2TextTranslate(abs.source, null)
                        }

                    }
                })

                // Every text result closes the summary popup first, so failures below only need a
                // toast.
                impl.setResultListener(object : TextResultListener() {
                    override fun onResult(data: TextResult?) {
                        super.onResult(data)
                        loadingPopup.smartDismiss()
                        try {
                            data?.let {
                                // The target is a JSON string whose code must be "0" or "0.0"; its
                                // data field holds a result array of TextSingleData, and the first
                                // translation's text is saved on the IO dispatcher. Any other code
                                // is dropped with no toast; parse, cast or index errors end in the
                                // catch.
                                val jsonObject = JSONObject.parse(it.target) as JSONObject
                                if (jsonObject.getString("code") == "0" || jsonObject.getString("code") == "0.0") {
                                    val jsData = JSONObject.parse(jsonObject.getString("data")) as JSONObject
                                    if (!jsData.containsKey("result")) {
                                        ToastUtil.showLong(requireContext(), R.string.总结失败)
                                        return
                                    }

                                    val response: List<TextSingleData> = JSONObject.parseArray(jsData.getString("result"), TextSingleData::class.java)
                                    if (response.isEmpty()) {
                                        ToastUtil.showLong(requireContext(), R.string.总结失败)
                                        return
                                    }
                                    val target = (response[0].translations[0] as TextTranslateSingleData).text
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        saveTranslatedText(target,mainActivityContext=this@RecordFragment)
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showLong(requireContext(), R.string.总结失败)
                        }
                    }

                    override fun onError(errorCode: String?) {
                        super.onError(errorCode)
                        loadingPopup.smartDismiss()
                        ToastUtil.showLong(requireContext(), R.string.总结失败)
                    }
                })
            }

        }
    }

    /**
     * 设置全部记录的选中状态
     */
    private fun isClearSelect(isAllSelect: Boolean) {
        // Applies to every item in adapter.data, which is the search result while a search is
        // active.
        adapter.data.forEach {
            it.isSelect = isAllSelect
        }
        adapter.notifyDataSetChanged()

    }

    /**
     * 是否全选
     */
    private fun isSelectAll() {
        // all() on an empty list is true, so an empty list shows the selected icon.
        val isSelectAll = adapter.data.all { it.isSelect }
        if (!isSelectAll) {
            binding.ivSelectAll.setImageResource(R.drawable.icon_file_unselect)
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.icon_file_select)
        }
    }

    /**
     *  是否选中了其中一项
     */
    private fun isExistData(): Boolean {
        // True when at least one shown item is selected; used to guard batch delete.
        return adapter.data.any { it.isSelect }
    }

    /*
    * 删除记录弹窗
    */
    private fun deleteShowDialogAll() {
        // Built without a subtype, unlike the single-record dialog; item 1 again means
        // isAllDelete.
        val recordDeleteDialog = DeleteRecordDialog.newInstance()
        recordDeleteDialog.setDialogParams(false)
        recordDeleteDialog.setClickItemListener(object : DeleteRecordDialog.ClickItemListener {
            override fun clickItem(item: Int) {
                batchDeleteData(item == 1)
            }
        })
        recordDeleteDialog.show(requireActivity().supportFragmentManager, "删除历史记录的弹窗")
    }

    //单个导出弹窗
    internal fun exitFiles(file: File) {
        // Shares one file through a FileProvider content URI. setFlags replaces the flags added
        // before it, so the read grant is added again after it. The toasts are posted through
        // runOnUiThread.
        if (FileConvertUntil.isExistsFile(file)) {
            val target = Intent(Intent.ACTION_SEND)
            target.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    requireContext(), "com.raltevo.translatordevice.provider", file
                ))
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            target.type = "application/vnd.ms-excel"
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(target, getString(R.string.分享文件)))
            requireActivity().runOnUiThread {
                ToastUtil.showLong(requireContext(), String.format(getString(R.string.历史记录目录), file.absolutePath))
            }
        } else {
            requireActivity().runOnUiThread {
                Toast.makeText(requireContext(), R.string.分享文件不存在, Toast.LENGTH_LONG).show()
            }
        }
    }

    //多文件导出弹窗
    private fun exitFiless(files: List<File>){
        // All or nothing: the first missing file shows a toast and stops, and nothing is shared.
        val fileUris: MutableList<Uri> = ArrayList()
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        for (file in files) {
            if (FileConvertUntil.isExistsFile(file)) {
                val fileUri: Uri = FileProvider.getUriForFile(requireContext(), "com.raltevo.translatordevice.provider", file)
                fileUris.add(fileUri)
            } else {
                Toast.makeText(requireContext(), R.string.分享文件不存在, Toast.LENGTH_LONG).show()
                return
            }
        }
        val shareType = "application/vnd.ms-excel"
        shareIntent.setType(shareType)
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileUris))
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.分享文件)))

    }


    /**
     * Reloads the full history through the recordAllList observer.
     */
    private fun notifyList() {
        vm.getHistoryAllList()
    }


    /*
    * 批量删除
    */
    private fun batchDeleteData(isAllDelete: Boolean) {
        // This local list hides the field of the same name; it collects only the selected items
        // currently shown in the adapter.
        val list = mutableListOf<TeleconferenceRecord>()
        adapter.data.forEach {
            if (it.isSelect) {
                list.add(it)
            }
        }
        if (list.isEmpty()) {
            ToastUtil.showShort(requireContext(), R.string.至少选择一条数据)
        } else {
            list.forEachIndexed { _,it ->
                it.filePath?.let {_it->
                    val tempFile = File(_it)
                    if (FileConvertUntil.isExistsFile(tempFile)) {
                        tempFile.delete()
                    }
                    // As with single delete, a pcm recording also loses its wav copy, and filePath
                    // is cleared before the view model deletes the records.
                    if (_it.endsWith("pcm")){
                        val files = _it.replace("pcm","wav")
                        val tempFiles = File(files)
                        if (tempFiles.exists() && tempFiles.isFile){
                            tempFiles.delete()
                        }
                    }
                }
                it.filePath=null
            }
            vm.deleteHistoryList(list, isAllDelete)
        }
    }

    /**
     * Leaves manage mode and posts OnBackEvent(false), the counterpart of the true posted when
     * manage mode is entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackPressed(event: RecordBackEvent) {
        //退出编辑模式
        adapter.setBatchOperation(false)
        binding.ivBack.visibility = View.GONE
        isManage = false
        Log.d("记录标题--->", "退出管理状态")
        adapter.notifyDataSetChanged()
        binding.tvManage.text = getString(R.string.管理)
        binding.layerBottom.visibility = View.GONE

        EventBus.getDefault().post(OnBackEvent(false))
    }

    /**
     * export() reads callRecord and listCall, so both must be set before it is called.
     */
    var callRecord: CallRecord? = null
    var listCall: List<CallMsg>? = null
    var audioSource: File? =null

    /**
     * Writes the call messages to a text file under the meetings folder and shares it. A file that
     * already exists with content is shared without being rewritten. Each message is written as
     * its date line, its source line, a newline, then its target and a blank line when the target
     * is non-empty.
     */
    internal fun export() {
        val fileFolderPath = FileUtils.getSDPath() + File.separator + "meetings"
        Log.d("VOIP历史记录--->"," fileFolderPath==="+fileFolderPath)
        val fileFolder = File(fileFolderPath)
        if (!fileFolder.exists()) {
            // mkdir creates only the last folder, so the path from getSDPath must already exist.
            fileFolder.mkdir()
        }
        // Splits recordFile on the separator and drops trailing empty segments, so the last
        // element is its final name: a recordFile of "/data/rec/123" gives "meeting_123.txt".
        val r: List<String>? = callRecord?.recordFile?.split(File.separator.toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.toList()
        Log.d("VOIP历史记录--->"," File.separator==="+File.separator+";;;r!![r.size - 1]"+r!![r.size - 1])
        val fileName = fileFolderPath+File.separator +"meeting_" + r!![r.size - 1] + ".txt"
        Log.d("VOIP历史记录--->"," fileName==="+fileName)
        val file = File(fileName) // 保存路径
        val fw: FileWriter
        try {
            if (file.exists() && file.length() > 0) {
                exitFiles(file)
                return
            }
            fw = FileWriter(file)
            val maxSize = listCall!!.size
            // With no messages it returns before anything is shared.
            if (maxSize < 1) return
            for (i in 0 until maxSize) {
                var sourceStr: String? = """
                    ${DateUtil.stampToDateDetail(listCall?.get(i)?.date.toString())}
                    ${listCall?.get(i)?.source}
                    """.trimIndent()
                sourceStr = sourceStr + "\n"
                fw.write(sourceStr + "")
                if (!TextUtils.isEmpty(listCall?.get(i)?.target)) {
                    fw.write(listCall?.get(i)?.target ?: "")
                    fw.write("\n\n")
                }
            }
            fw.close()
            ToastUtil.showLong(requireContext(), String.format(getString(R.string.会议记录目录), fileName))
            exitFiles(file)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showLong(requireContext(), R.string.failed)
        }
    }
}
