/*
 * A ViewModel for a recording's detail screen. It reads a session's transcript rows through the
 * Room DAOs, searches them by keyword, and exports them as TXT, PDF or SRT files in the app cache
 * directory. It also stores the user's highlights, comments and text corrections. Most methods run
 * on a Dispatchers.IO coroutine and report back by calling postValue on the LiveData fields. Each
 * edit method first rereads the row, by recordID when isCategory is true and by id otherwise. It
 * copies the stored source and target onto the passed object, changes it, writes it with update,
 * and then posts upDataSuccess.
 */
package com.raltevo.translatordevice.record.vm

import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.customview.UnderLineColorSpan
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.dialogs.shiftHighlight
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.record.UnhighlightEvent
import com.raltevo.translatordevice.utils.DateUtil
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * State goes out to observers only through the LiveData fields below, which background coroutines
 * write with postValue.
 */
class RecordDetailViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) :
    BaseViewModel() {

    /**
     * Gets the exported File, or null when the session has no rows or the TXT write throws.
     */
    var exportFileResult = MutableLiveData<File?>()
    /**
     * Set to true after each highlight, comment or correction update has been written.
     */
    var upDataSuccess = MutableLiveData<Boolean>()
    /**
     * Holds keyword search results, kept apart from the full list in listRecordDetail.
     */
    var historyRecordDetail = MutableLiveData<List<RecordDetail>>()
    var listRecordDetail = MutableLiveData<List<RecordDetail>>()
    var updateFileSuccess = MutableLiveData<Boolean>()

    /**
     * Loads every row of the session on IO and posts it to listRecordDetail.
     */
    fun getAllData(sessionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val recordSource = DatabaseManager.db.recordDetailDao.getRecordSource(sessionId)
            listRecordDetail.postValue(recordSource)
        }
    }

    fun searchRecordDetails(sessionId: String, keyWord: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Log.d("关键字搜索历史数据", "sessionId==$sessionId;;keyWord=$keyWord")
            val list = DatabaseManager.db.recordDetailDao.searchRecordDetail(
                keyWord, sessionId
            )
            // The DAO result may be null, so the size is logged with a safe call and may be posted
            // as null.
            Log.d("关键字搜索历史数据", "list==${list?.size}")
            historyRecordDetail.postValue(list)
        }
    }

    /**
     * position picks the format: 1 gives TXT, 2 gives PDF and 3 gives SRT. Any other value writes
     * nothing, but the loading indicator is still hidden. lxString plus an underscore forms the
     * start of the file name.
     */
    fun export(lxString: String?, sessionId: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            showLoading()
            val list = DatabaseManager.db.recordDetailDao.getRecordBySessionId2(sessionId)
            Log.d("写入数据-->", "lxString==${lxString};;;list==${Gson().toJson(list)}")
            // With no rows, a null result is posted and loading is hidden before returning, so
            // observers still get an answer.
            if (list.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    exportFileResult.postValue(null)
                    hideLoading()
                }
                return@launch
            }
            when (position) {
                1 -> exportTxt(name = "${lxString}_", list = list)
                2 -> exportPdf(name = "${lxString}_", list = list)
                3 -> exportSrt(name = "${lxString}_", list = list)
            }
            hideLoading()
        }
    }

    /**
     * Writes one block per row: the formatted createTime, the source, the target, the optional
     * enSubsidiary line and a blank line. The name is the prefix plus the current millis, for
     * example "Talk_" gives "Talk_1700000000000.txt".
     */
    private suspend fun exportTxt(name: String, list: List<RecordDetail>) {
        try {
            val file = File(ITourBudsApplication.getInstance().cacheDir, name + System.currentTimeMillis() + ".txt")
            val fileWriter = FileWriter(file)
            for (detail in list) {
                fileWriter.write(DateUtil.stampToDateDetail(detail.createTime) + "\n" + detail.source + "\n" + detail.target)
                detail.enSubsidiary?.let {
                    if (it.isNotEmpty()) {
                        fileWriter.write("\n")
                        fileWriter.write(it)
                    }
                }
                fileWriter.write("\n\n")
            }
            fileWriter.close()

            withContext(Dispatchers.Main) {
                exportFileResult.postValue(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            exportFileResult.postValue(null)
        }

    }

    /**
     * Builds one styled text for all rows, lays it out at the page content width, then cuts that
     * layout into pages of whole lines. This path stamps each entry with detail.date, not
     * createTime.
     */
    private suspend fun exportPdf(name: String, list: List<RecordDetail>) {
        val file = File(ITourBudsApplication.getInstance().cacheDir, name + System.currentTimeMillis() + ".pdf")
        val spat = SpannableStringBuilder()
        for (detail in list) {
            spat.append(DateUtil.stampToDateDetail(detail.date)).append("\n")
            // When comments exist, source is appended once for each comment entry, and each copy
            // highlights only that entry's range. Two entries therefore print the source twice.
            if (detail.comments.isNullOrEmpty()) {
                spat.append(detail.source)
            } else {
                for (s in detail.comments.orEmpty()) {
                    val spanText = SpannableStringBuilder(detail.source)
                    // An entry such as "3,8" yields start 3 and end 8, which spans characters 3 to
                    // 7 with a yellow background and an underline.
                    val parseInt = s.split(",")[0].toInt()
                    val parseInt1 = s.split(",")[1].toInt()
                    val colorSpan = BackgroundColorSpan(Color.parseColor("#F9FA92"))
                    val underLineColorSpan = UnderLineColorSpan()
                    // The spans are set only when 0 <= start < end <= source length. Otherwise
                    // that copy is appended without styling.
                    if (parseInt >= 0 && parseInt < parseInt1 && detail.source?.length!! >= parseInt1) {
                        spanText.setSpan(colorSpan, parseInt, parseInt1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spanText.setSpan(underLineColorSpan, parseInt, parseInt1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    spat.append(spanText)
                }
            }
            spat.append("\n")
            if (!detail.target.isNullOrEmpty()) {
                spat.append(detail.target).append("\n")
            }
            if (!detail.enSubsidiary.isNullOrEmpty()) {
                spat.append(detail.enSubsidiary).append("\n")
            }
            // An extra blank line is added only when the session has a single row.
            if (list.size < 2) {
                spat.append("\n")
            }
        }


        val pdfDocument = PdfDocument()
        val textPaint = TextPaint()
        textPaint.color = Color.BLACK
        textPaint.textSize = 20f
        // Insets the content by 30 on each side. The resulting width of 535 matches the layout
        // width used below, and the usable height is 782.
        val pageRect = Rect(30, 30, 565, 812)
        val staticLayout = StaticLayout.Builder.obtain(spat, 0, spat.length, textPaint, 535).build()
        val lines = staticLayout.lineCount
        // Average line height, rounded up by one so pages don't overflow. For example, 2300 / 100
        // lines = 23, which becomes 24, so a page holds 782 / 24 = 32 lines.
        var lineHeight: Int = staticLayout.height / lines
        if (lineHeight != 0) {
            lineHeight++
        }
        // Split the full layout into pages of whole lines and lay out each page's text separately
        val maxLinesPerPage = pageRect.height() / lineHeight
        var pageNumber = 0
        do {
            // Page p covers lines p*max through (p+1)*max-1, clamped to the last line. With 70
            // lines and 32 per page, the pages are 0–31, 32–63 and 64–69.
            var startLine = pageNumber * maxLinesPerPage
            if (startLine >= staticLayout.lineCount - 1) {
                startLine = staticLayout.lineCount - 1
            }
            var endLine = (pageNumber + 1) * maxLinesPerPage - 1
            if (endLine >= staticLayout.lineCount - 1) {
                endLine = staticLayout.lineCount - 1
            }
            pageNumber++
            val startOffset = staticLayout.getLineStart(startLine)
            val endOffset = staticLayout.getLineEnd(endLine)
            val pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).setContentRect(pageRect).create()
            val page = pdfDocument.startPage(pageInfo)
            val pageText = spat.subSequence(startOffset, endOffset)
            val pageLayout = StaticLayout.Builder.obtain(pageText, 0, pageText.length, textPaint, 535).build()
            pageLayout.draw(page.canvas)
            pdfDocument.finishPage(page)
        } while (startOffset < spat.length && endOffset < spat.length && pageNumber != Int.MAX_VALUE)
        // Writes all finished pages to the cache file before the document is closed.
        pdfDocument.writeTo(FileOutputStream(file))
        pdfDocument.close()
        withContext(Dispatchers.Main) {
            exportFileResult.postValue(file)
        }
    }

    /**
     * Writes SRT cues numbered from 1. The cue times come from progressStart and progressEnd
     * through stampToDateDetail2, followed by the source and the optional target and enSubsidiary
     * lines.
     */
    private suspend fun exportSrt(name: String, list: List<RecordDetail>) {
        val file = File(ITourBudsApplication.getInstance().cacheDir, name + System.currentTimeMillis() + ".srt")
        val fileWriter = FileWriter(file)
        var lineNumber = 0
        for (detail in list) {
            lineNumber += 1
            fileWriter.write(lineNumber.toString())
            fileWriter.write("\n")
            fileWriter.write(
                DateUtil.stampToDateDetail2(detail.progressStart.toInt()) + " --> " + DateUtil.stampToDateDetail2(
                    detail.progressEnd.toInt()
                )
            )
            fileWriter.write("\n")
            fileWriter.write(detail.source)
            if (!detail.target.isNullOrEmpty()) {
                fileWriter.write("\n")
                fileWriter.write(detail.target)
            }
            detail.enSubsidiary?.let {
                if (it.isNotEmpty()) {
                    fileWriter.write("\n")
                    fileWriter.write(it)
                }
            }
            fileWriter.write("\n\n")
        }
        fileWriter.close()
        withContext(Dispatchers.Main) {
            exportFileResult.postValue(file)
        }
    }

    /**
     * Returns the DAO's LiveData as is, so the caller observes the record directly.
     */
    fun getRecordBySessionId(sessionId: String): LiveData<TeleconferenceRecord?> {
        return DatabaseManager.db.teleconferenceRecordDao.getRecordBySessionId(sessionId)
    }

    /**
     * Runs on the caller's thread without launching a coroutine. It stores the path, then updates
     * the group id, then signals updateFileSuccess.
     */
    fun updateFilePath(id: Long, filePath: String) {
        DatabaseManager.db.teleconferenceRecordDao.updateFilePath(id, filePath)
        DatabaseManager.db.teleconferenceRecordDao.updateGroupId(id)
        updateFileSuccess.postValue(true)
    }

    /**
     * Ignores a null detail or an empty source. Highlights are kept in comments as "start,end"
     * strings.
     */
    fun saveHighLight(detail: RecordDetail?, isCategory: Boolean, highLightStart: Int, highLightEnd: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            detail?.let {
                if (!it.source.isNullOrEmpty()) {
                    val rd = if (isCategory) {
                        DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
                    } else {
                        DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
                    }
                    it.source = rd?.source
                    it.target = rd?.target
                    it.highLightStart = highLightStart
                    it.highLightEnd = highLightEnd
                    // Highlights are stored as "start,end" entries
                    val list = mutableListOf<String>()
                    list.add("$highLightStart,$highLightEnd")
                    // With no stored comments, the list becomes just the new entry. Otherwise the
                    // entry is appended to the passed detail's own comments.
                    if (rd?.comments.isNullOrEmpty()) {
                        it.comments = list
                    } else {
                        // A highlight over the whole source, such as 0,12 on a 12-character
                        // source, clears the earlier entries first.
                        if (highLightStart == 0 && highLightEnd == it.source?.length) {
                            it.comments?.clear()
                        }
                        it.comments?.add("$highLightStart,$highLightEnd")
                    }
                    DatabaseManager.db.recordDetailDao.update(it)
                    upDataSuccess.postValue(true)
                }
            }
        }
    }

    /**
     * Replaces the comments with the stored list and removes only the first entry that matches
     * "start,end" exactly. If nothing matches, the list is saved unchanged.
     */
    fun cancelHighLight(detail: RecordDetail?, isCategory: Boolean, highLightStart: Int, highLightEnd: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            detail?.let {
                if (!it.source.isNullOrEmpty()) {
                    val rd = if (isCategory) {
                        DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
                    } else {
                        DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
                    }
                    it.source = rd?.source
                    it.target = rd?.target
                    it.comments = rd?.comments
                    val iterator = it.comments?.iterator()
                    while (iterator?.hasNext() == true) {
                        val next = iterator.next()
                        if (next == "$highLightStart,$highLightEnd") {
                            iterator.remove()
                            break
                        }
                    }
                    Log.d("高亮显示", "DD---clickPosition==${it.comments}--")
                    DatabaseManager.db.recordDetailDao.update(it)
                    upDataSuccess.postValue(true)
                }
            }
        }
    }

    /**
     * Saves the passed detail's other fields, such as comments, while taking source and target
     * from the stored row. An UnhighlightEvent is posted unless isEditing is true.
     */
    fun savaCommentAndCamera(
        detail: RecordDetail?,
        isCategory: Boolean,
        isEditing: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            detail?.let {
                val rd = if (isCategory) {
                    DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
                } else {
                    DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
                }
                it.source = rd?.source
                it.target = rd?.target
                DatabaseManager.db.recordDetailDao.update(it)
                upDataSuccess.postValue(true)
                if (!isEditing) {
                    EventBus.getDefault().post(UnhighlightEvent())
                }
            }
        }
    }

    /**
     * Replaces every occurrence of errorContent in the stored source with correctContent. For
     * example, "my word" with "word" → "world" becomes "my world".
     */
    fun saveErrorCorrection(
        detail: RecordDetail?,
        errorContent: String,
        correctContent: String,
        isCategory: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            detail?.let {
                val rd = if (isCategory) {
                    DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
                } else {
                    DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
                }
                it.source = rd?.source?.replace(errorContent, correctContent)
                // Each highlight is remapped against the old source through shiftHighlight, and
                // entries it maps to null are dropped. If the stored row is missing, the comments
                // are left as they are.
                rd?.source?.let { old ->
                    it.comments = it.comments?.mapNotNullTo(ArrayList()) { c -> shiftHighlight(c, old, errorContent, correctContent) }
                }
                it.target = rd?.target
                DatabaseManager.db.recordDetailDao.update(it)
                upDataSuccess.postValue(true)
                // Posted after the save so listeners can clear the current selection.
                EventBus.getDefault().post(UnhighlightEvent())
            }
        }
    }
}
