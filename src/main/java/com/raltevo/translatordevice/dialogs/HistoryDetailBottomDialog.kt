/*
 * Shows the annotated records of one session in a bottom sheet and lets the user highlight,
 * comment on, copy, correct and share them. initView reads the arguments that newInstance bundles
 * and loads the session's rows on the IO dispatcher. It passes the filtered list to the adapter on
 * the main thread. A long press opens a selection toolbar whose buttons lead to
 * commentDetailDialog or saveHighLight. Each save re-reads the stored row, writes the merged
 * record, refreshes the row at clickPosition and reports to UpDateRecordDetailListener, while
 * shiftHighlight moves highlight ranges after a correction.
 */
package com.raltevo.translatordevice.dialogs

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.databinding.ItemXpopuRecordDetailBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.event.ShareLoadingEvent
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.helper.SelectableTextHelper
import com.raltevo.translatordevice.record.UnhighlightEvent
import com.raltevo.translatordevice.record.adapter.HistoryBottomAdapter
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class HistoryDetailBottomDialog : BaseBindDialogFragment<ItemXpopuRecordDetailBinding>() {
    /**
     * Within this class these are only written on a long press, from the pressed view's position,
     * and then logged.
     */
    var mTouchX = 0
    var mTouchY = 0
    var adapter: HistoryBottomAdapter? = null
    private var sessionId: String? = null
    private var isAsr = false
    private var selectableTextHelper: SelectableTextHelper? = null
    /**
     * Adapter position of the last long-pressed or label-clicked item. The save methods refresh
     * this position, not the position argument they receive.
     */
    private var clickPosition = 0
    private var subheadTitle: String? = null
    private var createTime: String? = null
    /**
     * Passed to the save methods as isCategory. When true, the stored row is looked up by
     * recordID, otherwise by id.
     */
    private var isMonthlySubscription = false
    private var listenerUpDate: UpDateRecordDetailListener? = null

    fun setUpDateRecordDetailListener(listenerUpDate: UpDateRecordDetailListener) {
        this.listenerUpDate = listenerUpDate
    }


    override fun getLayoutId(): Int = R.layout.item_xpopu_record_detail

    override fun initView() {
        setGravity(Gravity.BOTTOM)
        // The sheet takes 75% of the screen height, e.g. a 2400 px screen gives 1800 px.
        setGravityHeight((SystemUtil.getScreenH(activity).toDouble() * 0.75).toInt())
        // Without arguments the flags fall back to false and the strings to null. A null sessionId
        // means nothing is loaded.
        isAsr = arguments?.getBoolean("isAsr", false) ?: false
        sessionId = arguments?.getString("sessionId")
        subheadTitle = arguments?.getString("subheadTitle")
        createTime = arguments?.getString("createTime")
        Log.d("关键字搜索历史数据", "sessionId==$sessionId")
        isMonthlySubscription = arguments?.getBoolean("isMonthlySubscription", false) ?: false
        // isAsr is copied once here, so later changes to the field do not reach the adapter.
        adapter = HistoryBottomAdapter().apply {
            isAsr = this@HistoryDetailBottomDialog.isAsr
        }
        binding?.rcvRemark?.adapter = adapter

        // The database query runs off the main thread. Only the adapter update switches back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            sessionId?.let {
                val list = DatabaseManager.getDb().recordDetailDao
                    .getRecordSource(it)
                Log.d("关键字搜索历史数据", "list==$list")
                // Only records carrying highlights, photos or a comment are shown
                val tagList = list.filter {
                    (!it.comments.isNullOrEmpty() or it.photoPath.isNullOrEmpty().not() or it.commentContent.isNullOrEmpty().not())
                }
                Log.d("关键字搜索历史数据", "tagList==${tagList.size}")
                withContext(Dispatchers.Main) {
                    // An empty result leaves the adapter empty, so the share button then shows the
                    // empty-record toast.
                    if (tagList.isNotEmpty()) {
                        Log.d("关键字搜索历史数据", "tagList==${tagList.size}")
                        adapter?.setList(tagList)
                    }
                }
            }
        }
        // Only presses on tv_source open the selection toolbar. The listener always returns true,
        // so every long press is consumed.
        adapter?.setOnItemChildLongClickListener { _, v, position ->
            if (v.id == R.id.tv_source) {
                val recordDetail = adapter!!.getItem(position)
                clickPosition = position
                mTouchX = v.x.toInt()
                mTouchY = v.y.toInt()
                Log.d("关键字搜索历史数据", "mTouchX==$mTouchX;;mTouchY=$mTouchY")
                addSelectText(v as TextView, recordDetail, position)
            }
            true
        }

        adapter?.setOnItemChildClickListener { _, v, position ->
            if (R.id.ivLabel == v.id) {
                clickPosition = position
                val recordDetail = adapter!!.getItem(position)
                commentDetailDialog(recordDetail, position)
            }
        }
        binding?.ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.ivShareRemark?.setOnClickListener {
            // With data present, a loading event is posted and the PDF is built on IO from the
            // adapter's current list. The file is then handed to the listener on Main. newInstance
            // always supplies subheadTitle and createTime.
            if (adapter!!.data.isEmpty()) {
                ToastUtil.showLong(context, getString(R.string.记录为空))
            } else {
                EventBus.getDefault().post(ShareLoadingEvent())
                lifecycleScope.launch(Dispatchers.IO) {
                    val file = BitmapUtil.readPdf(
                        subheadTitle!!,
                        createTime!!,
                        adapter!!.data,
                        requireContext()
                    )
                    withContext(Dispatchers.Main) {
                        listenerUpDate?.sharePdf(file)
                    }
                }
            }
        }
    }

    /**
     * An already visible helper is dismissed and dropped first, so only one selection toolbar
     * exists at a time.
     */
    private fun addSelectText(tv: TextView, recordDetail: RecordDetail, position: Int) {
        if (selectableTextHelper?.isShow == true) {
            selectableTextHelper?.dismiss()
            selectableTextHelper = null
        }
        val operateView =
            LayoutInflater.from(context).inflate(R.layout.view_select_text_operate, null)

        // The vertical offset is a quarter of the screen height plus dp2px of 25, e.g. 600 px on a
        // 2400 px screen plus that amount. The record's stored highlight ranges are passed to the
        // helper.
        val h = (SystemUtil.getScreenH(activity) * 0.25).toInt()
        val popH = SystemUtil.dp2px(context, 25f)
        selectableTextHelper = SelectableTextHelper(operateView, R.drawable.select_text_view_arrow)
        selectableTextHelper?.showSelectView(tv, h + popH, recordDetail.comments)
        addOperateViewListener(operateView, recordDetail, position)
    }

    private fun addOperateViewListener(view: View, recordDetail: RecordDetail, position: Int) {

        // Opens comment mode with an empty errorContent, so the popup shows the existing comment
        // rather than a selection.
        view.findViewById<TextView>(R.id.itComment).setOnClickListener {
            commentDetailDialog(recordDetail, position, true, "")
            selectableTextHelper?.dismiss()
        }
        val itHighlight = view.findViewById<TextView>(R.id.itHighlight)
        itHighlight.setOnClickListener {
            // The selection offsets are read before dismiss is called. The button's label decides
            // between removing that range and adding it. Both paths post UnhighlightEvent.
            val start = selectableTextHelper?.getInfo()?.mStart!!
            val end = selectableTextHelper?.getInfo()?.mEnd!!
            selectableTextHelper?.dismiss()
            if (itHighlight.text.toString() == getString(R.string.取消高亮)) {
                saveHighLight(recordDetail, isMonthlySubscription, start, end, true)
                EventBus.getDefault().post(UnhighlightEvent())
            } else {
                saveHighLight(recordDetail, isMonthlySubscription, start, end, false)
                EventBus.getDefault().post(UnhighlightEvent())
            }
        }

        view.findViewById<TextView>(R.id.itCopy).setOnClickListener {
            SystemUtil.copy(selectableTextHelper?.getSelectedText())
            ToastUtil.showLong(context, R.string.已复制)
            selectableTextHelper?.dismiss()
        }

        view.findViewById<TextView>(R.id.itCorrect).setOnClickListener {
            // The selected text is captured before dismissal and becomes errorContent, the text
            // that saveErrorCorrection replaces.
            val selectedText = selectableTextHelper?.getSelectedText()
            selectableTextHelper?.dismiss()
            commentDetailDialog(recordDetail, position, false, selectedText!!)
        }
    }

    /**
     * Anchored on rcvRemark. Saving happens in onDismiss, so the typed content is persisted
     * however the popup is closed, not only through the save button.
     */
    private fun commentDetailDialog(
        recordDetail: RecordDetail,
        position: Int,
        isComment: Boolean = true,
        errorContent: String = ""
    ) {
        val ctx = requireContext()
        val popup = BottomEditXPopup(ctx)
        val popView = XPopup.Builder(getContext())
            .watchView(binding?.rcvRemark)
            .atView(binding?.rcvRemark)
            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    val content = popup.getContent()
                    // Comment mode stores the text on the in-memory record, which
                    // savaCommentAndCamera then writes as is.
                    if (isComment) {
                        recordDetail.commentContent = content
                        savaCommentAndCamera(recordDetail, isMonthlySubscription)
                    } else {
                        Log.d("关闭纠错", "自动关闭")
                        saveErrorCorrection(recordDetail, errorContent, content, isMonthlySubscription)
                    }

                }

                // Correction mode prefills the selected text for editing. Comment mode prefills
                // the existing comment when there is one.
                override fun onShow(popupView: BasePopupView) {
                    super.onShow(popupView)
                    if (!isComment) {
                        popup.setContent(errorContent)
                    } else {
                        recordDetail.commentContent?.let {
                            popup.setContent(it)
                        }
                    }
                }
            })
            .asCustom(popup)
            .show()
        // Calls show a second time when the first call has not yet made the popup visible.
        if (!popView.isShow) {
            popView.show()
        }
        popup.setClickSaveCommentListener(object : BottomEditXPopup.ClickSaveCommentListener {
            // The save button only dismisses. Persistence runs in the onDismiss callback above.
            override fun save(content: String) {
                popView.dismiss()
            }
        })
    }

    //存入高亮内容
    private fun saveHighLight(
        recordDetail: RecordDetail?,
        isCategory: Boolean,
        highLightStart: Int,
        highLightEnd: Int,
        isCalcel: Boolean
    ) {
        // Records with a null or empty source are skipped. Source, target and comments are
        // reloaded from the stored row, so the ranges are edited against what is saved, not what
        // is on screen.
        lifecycleScope.launch(Dispatchers.IO) {
            if (recordDetail == null || recordDetail.source.isNullOrEmpty()) {
                return@launch
            } else {
                val recordDetail1 = if (isCategory) {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordId(recordDetail.recordID)
                } else {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordDetail(recordDetail.id)
                }
                recordDetail.source = recordDetail1?.source
                recordDetail.target = recordDetail1?.target
                recordDetail.comments = recordDetail1?.comments
                val list = ArrayList<String>()
                // Ranges are stored as "start,end" strings, e.g. a selection of characters 2 to 7
                // gives "2,7".
                list.add("$highLightStart,$highLightEnd")
                if (isCalcel) {
                    // Cancelling removes every entry equal to the range. If the reloaded comments
                    // are null, nothing changes.
                    recordDetail.comments?.removeAll { it == "$highLightStart,$highLightEnd" }
                } else {
                    if (recordDetail.comments.isNullOrEmpty()) {
                        recordDetail.comments = list
                    } else {
                        // A range covering the whole source replaces all earlier ranges, e.g.
                        // source "hello" with ["1,3"] and a selection 0..5 becomes ["0,5"]. Any
                        // other range is appended, so duplicates can accumulate.
                        if (highLightStart == 0 && highLightEnd == recordDetail.source?.length) {
                            recordDetail.comments?.clear()
                            recordDetail.comments?.add("$highLightStart,$highLightEnd")
                        } else {
                            recordDetail.comments?.add("$highLightStart,$highLightEnd")
                        }
                    }
                }

                // The whole record is written, then the row is refreshed and the listener notified
                // on the main thread.
                DatabaseManager.getDb().recordDetailDao.update(recordDetail)
                withContext(Dispatchers.Main) {
                    adapter?.notifyItemChanged(clickPosition)
                    listenerUpDate?.updateRecord(recordDetail)
                }
            }
        }
    }

    /**存入评论照片*/
    private fun savaCommentAndCamera(recordDetail: RecordDetail?, isCategory: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (recordDetail == null) {
                return@launch
            } else {
                // Only source and target are reloaded. commentContent, comments and photoPath keep
                // their in-memory values and overwrite the stored ones.
                val recordDetail1 = if (isCategory) {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordId(recordDetail.recordID)
                } else {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordDetail(recordDetail.id)
                }
                recordDetail.source = recordDetail1?.source
                recordDetail.target = recordDetail1?.target
                DatabaseManager.getDb().recordDetailDao.update(recordDetail)
                withContext(Dispatchers.Main) {
                    adapter?.notifyItemChanged(clickPosition)
                    listenerUpDate?.updateRecord(recordDetail)
                }
                EventBus.getDefault().post(UnhighlightEvent())
            }

        }
    }

    /**存入错误纠正*/
    private fun saveErrorCorrection(
        recordDetail: RecordDetail?,
        errorContent: String,
        correctContent: String,
        isCategory: Boolean
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (recordDetail == null) {
                return@launch
            } else {
                // The stored source has every occurrence of errorContent replaced by
                // correctContent.
                val recordDetail1 = if (isCategory) {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordId(recordDetail.recordID)
                } else {
                    DatabaseManager.getDb().recordDetailDao
                        .checkRecordDetail(recordDetail.id)
                }
                val oldSource = recordDetail1?.source
                recordDetail.source =
                    oldSource?.replace(errorContent, correctContent)
                // Highlight ranges are moved so that they keep marking the same characters.
                if (oldSource != null) {
                    // The in-memory ranges are shifted against the old stored source. Ranges that
                    // collapse to empty are dropped by mapNotNullTo. If there is no stored source,
                    // the ranges are left as they are.
                    recordDetail.comments = recordDetail.comments?.mapNotNullTo(ArrayList()) {
                        shiftHighlight(it, oldSource, errorContent, correctContent)
                    }
                }
                Log.d("关闭纠错后的内容", recordDetail.source.toString())
                recordDetail.target = recordDetail1?.target
                DatabaseManager.getDb().recordDetailDao.update(recordDetail)
                withContext(Dispatchers.Main) {
                    adapter?.notifyItemChanged(clickPosition)
                    listenerUpDate?.updateRecord(recordDetail)
                }
                EventBus.getDefault().post(UnhighlightEvent())
            }

        }
    }

    /**
     * The bundle keys must match the ones initView reads.
     */
    companion object {

        /**
         * @param sessionId 记录id
         */
        fun newInstance(
            sessionId: String,
            subheadTitle: String,
            createTime: String,
            isMonthlySubscription: Boolean,
            isAsr: Boolean
        ): HistoryDetailBottomDialog {
            val args = Bundle()
            args.putString("sessionId", sessionId)
            args.putString("subheadTitle", subheadTitle)
            args.putString("createTime", createTime)
            args.putBoolean("isMonthlySubscription", isMonthlySubscription)
            args.putBoolean("isAsr", isAsr)
            val fragment = HistoryDetailBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both callbacks are invoked on the main thread: updateRecord after every save, sharePdf with
     * the built file.
     */
    interface UpDateRecordDetailListener {
        fun updateRecord(recordDetail: RecordDetail)
        fun sharePdf(filePath: File)
    }


}

/**
 * Unparseable entries are returned unchanged. A range whose shifted start is not before its
 * shifted end returns null. Example: source "abcdef", error "cd", correction "X", range "4,6"
 * gives "3,5", which still marks "ef" in "abXef".
 */
internal fun shiftHighlight(range: String, source: String, errorContent: String, correctContent: String): String? {
    val parts = range.split(",")
    val start = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return range
    val end = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: return range
    val newStart = shiftOffset(start, source, errorContent, correctContent)
    val newEnd = shiftOffset(end, source, errorContent, correctContent)
    return if (newStart < newEnd) "$newStart,$newEnd" else null
}

/**
 * Walks the non-overlapping occurrences of errorContent from the left, matching replace. An
 * occurrence at or after the offset ends the loop, and indexOf returning -1 also ends it.
 */
private fun shiftOffset(offset: Int, source: String, errorContent: String, correctContent: String): Int {
    if (errorContent.isEmpty()) return offset
    var shift = 0
    var index = source.indexOf(errorContent)
    while (index in 0 until offset) {
        val inside = offset - index
        // An occurrence wholly before the offset shifts it by the length difference. An offset
        // inside an occurrence is clamped into the replacement. Example: "abcdef" with "cd"
        // replaced by "", offset 3 lies 1 inside, min(1,0)-1 = -1, so it becomes 2.
        shift += if (inside >= errorContent.length) {
            correctContent.length - errorContent.length
        } else {
            minOf(inside, correctContent.length) - inside
        }
        index = source.indexOf(errorContent, index + errorContent.length)
    }
    return offset + shift
}
