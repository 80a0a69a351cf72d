/*
 * Stores translated text on the fragment's current summary and inserts it through summaryDao. On
 * the main thread it then opens AiSummarizeActivity for that summary's id and clears
 * currentSummary.
 */
package com.raltevo.translatordevice.ui.fragment

import android.util.Log
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.ui.activity.AiSummarizeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class SummaryTranslationAction(val summaryTage: String,val fragment: RecordFragment): suspend () -> Unit {
    override suspend fun invoke() {
        Log.d("ai总结  翻译内容--->", summaryTage)
        fragment.currentSummary?.target = summaryTage
        DatabaseManager.getDb().summaryDao.insert(fragment.currentSummary!!)

        withContext(Dispatchers.Main) {
            AiSummarizeActivity.skipPage(fragment.requireContext(), fragment.currentSummary!!.id)
            // The field is cleared only after its id has been passed to skipPage. Clearing it
            // earlier would make the non-null access above throw.
            fragment.currentSummary = null
        }
    }

}
