/*
 * Applies a text-translation result to one row of the history detail screen. When the result id
 * equals this listener's id, the target text goes onto the RecordDetail. It is then written
 * through recordDetailDao on the shared executor, and the row at position is refreshed. The
 * ITranslate passed in is closed after the first result of any kind.
 */
package com.raltevo.translatordevice.record.ui

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.ExecutorUtils

/**
 * position is the index of detail in whichever list is showing and is never re-checked, so if rows
 * move before the result arrives the right record is saved but a different row is refreshed.
 */
class HistoryDetailTranslateResultListener(
    private val id: String,
    private val detail: RecordDetail,
    private val textTranslate: ITranslate,
    private val activity: HistoryDetailActivity,
    private val position: Int,
) : TextResultListener() {
    override fun onResult(data: TextResult) {
        super.onResult(data)
        // Results for other requests are ignored, but the translator is still closed below, so any
        // result ends this listener's use of it.
        if (data.id == id) {
            detail.target = data.target
            ExecutorUtils.getInstance().execute {
                // The database write runs on the executor thread; the list refresh is posted back
                // to the view's thread afterwards.
                DatabaseManager.getDb().recordDetailDao.update(detail)
                activity.binding.rcv.post {
                    // Dialogue mode shows rows in asrAdapter, otherwise historyDetailAdapter, so
                    // the same position is refreshed in whichever list is visible.
                    if (activity.isDialogue) {
                        activity.asrAdapter?.notifyItemChanged(position)
                    } else {
                        activity.historyDetailAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
        textTranslate.close()
    }
}
