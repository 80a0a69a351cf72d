/*
 * Shows purchase records as a paged list with pull-to-refresh and load-more. Setup loads the
 * stored currency list on a background thread. Only after that does it attach the adapter and
 * start the first refresh on the main thread. Refresh and load-more share one page counter. Each
 * emitted list goes with that counter and the total to LiveListUtil.
 */
package com.raltevo.translatordevice.payment.ui

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.header.ClassicsHeader
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityPurchaseRecordBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.payment.adapter.RechargeDetailsAdapter
import com.raltevo.translatordevice.payment.data.ChargeDetail
import com.raltevo.translatordevice.payment.util.LiveListUtil
import com.raltevo.translatordevice.payment.vm.RechargeDetailsViewModel
import com.raltevo.translatordevice.payment.vm.WithdrawlLoadMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseRecordActivity : BaseBindingActivity<ActivityPurchaseRecordBinding>() {
    override fun createBinding(): ActivityPurchaseRecordBinding {
        hasLayoutTop = true
        return ActivityPurchaseRecordBinding.inflate(layoutInflater)
    }
    lateinit var adapter: RechargeDetailsAdapter
    /**
     * Page counter starting at 1. Refresh resets it and load-more increments it before each
     * request.
     */
    private var page = 1
    val viewModel: RechargeDetailsViewModel by viewModels()

    override fun init() {
        setTvTitle(R.string.购买记录)
        // Must exist before initListener runs, because that method registers on this adapter's
        // load-more module.
        adapter = RechargeDetailsAdapter(0)
        initListener()
        initObserver()
    }

    private fun initListener() {
        binding.smartLayout.setOnRefreshListener {
            page=1
            //请求充值明细记录
            viewModel.getRechargeDetails(page, 0)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            ++page
            //请求充值明细记录
            viewModel.getRechargeDetails(page, 0)
        }
    }

    private fun initObserver() {
        viewModel.list.observe(this){
            binding?.smartLayout?.finishRefresh()
            // Passes the page that was last requested, so the helper receives the same counter the
            // listeners set.
            LiveListUtil<ChargeDetail>().showPageList(it, page, viewModel.total.value, adapter, 1)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val currencyGeoBeans = DatabaseManager.db.currencyGeoBeanDao.getAllList()
            // Handed to the adapter before it is attached to the list, so the first page is bound
            // with currencies already present.
            adapter.setListCurrent(currencyGeoBeans)
            withContext(Dispatchers.Main) {
                //刷新与加载更多
                binding.rcv.adapter = adapter
                adapter.loadMoreModule.loadMoreView = WithdrawlLoadMore()
                binding.smartLayout.setRefreshHeader(ClassicsHeader(this@PurchaseRecordActivity))
                // Posted to run after layout. autoRefresh fires the refresh listener, which
                // requests page 1.
                binding.smartLayout.post { binding.smartLayout.autoRefresh() }

            }
        }


    }
}
