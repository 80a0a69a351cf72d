/*
 * Lets the user search one session's records by keyword and pick a match, returning its id to the
 * caller. Callers build the launch intent with bindIntent, and init reads the session id back from
 * it. Each edit either clears the list or asks the view model to search. The view model's
 * historyRecordDetail LiveData then fills the adapter. Clicking an item sets RESULT_OK with that
 * item's id and finishes.
 */
package com.raltevo.translatordevice.record.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import com.raltevo.translatordevice.base.BaseBindingActivity
import androidx.core.view.isVisible
import com.raltevo.translatordevice.databinding.ActivitySearchRecordDetailBinding
import com.raltevo.translatordevice.record.adapter.SearchHistoryAdapter
import com.raltevo.translatordevice.record.vm.RecordDetailViewModel
import com.raltevo.translatordevice.utils.SystemUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchRecordDetailActivity : Hilt_SearchRecordDetailActivity<ActivitySearchRecordDetailBinding>() {

    companion object {
        /**
         * The "sessionId" key must match the key read in init.
         */
        fun bindIntent(context: Context, sessionId: String): Intent {
            return Intent(context, SearchRecordDetailActivity::class.java)
                .putExtra("sessionId", sessionId)
        }
    }


    override fun createBinding(): ActivitySearchRecordDetailBinding {
        hasLayoutTop = false
        return ActivitySearchRecordDetailBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var adapter: SearchHistoryAdapter

    val vm: RecordDetailViewModel by viewModels()

    var sessionId: String? = ""
    override fun init() {
        sessionId = intent.getStringExtra("sessionId")
        Log.d("关键字搜索历史数据--->", sessionId!!)
        binding.rcv.setAdapter(adapter)
        // The list stays hidden until the observer receives a non-empty result.
        binding.rcv.isVisible = false
        binding.ivBack.setOnClickListener {
            SystemUtil.hideSoftKeyboard(this, binding.editSearch)
            finish()
        }
        binding.ivDelete.setOnClickListener {
            binding.editSearch.setText("")

        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivDelete.isVisible = !s.isNullOrEmpty()
                // Clearing the text empties the list directly without a query, and the delete icon
                // is hidden under the same condition.
                if (s.isNullOrEmpty()) {
                    adapter.setList(null)
                } else {
                    // Every non-empty edit starts a new search, and nothing is searched while
                    // sessionId is null.
                    sessionId?.let { vm.searchRecordDetails(it, s.toString()) }
                }
            }

        })

        adapter.setOnItemClickListener { _, _, position ->
            SystemUtil.hideSoftKeyboard(this, binding.editSearch)
            val item = adapter.getItem(position)

            // The result is the launching intent itself, with item.id added under "date".
            val data = intent.putExtra("date", item.id)
            this.setResult(RESULT_OK, data)
            Log.d("关键字搜索历史数据", "点击事件--==" + item.id)

            finish()
        }

        vm.historyRecordDetail.observe(this) {
            // The list is shown in reverse order, so results a, b, c appear as c, b, a.
            adapter.setList(it?.reversed())

            // The list is hidden for both null and empty results.
            binding.rcv.isVisible = (!it.isNullOrEmpty())
        }
    }

}
