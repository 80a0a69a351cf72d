/*
 * Shows a paged list of recharge details with pull-to-refresh and load-more. Both gestures set the
 * shared page counter and ask the view model for that page. The list observer then ends the
 * refresh and passes the data, page and total to LiveListUtil to fill the adapter. The currency
 * list is read from the database on a background thread before the adapter is attached and the
 * first refresh starts.
 */
package com.raltevo.translatordevice.payment.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.header.ClassicsHeader
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentRechargeDetailsBinding
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.payment.adapter.RechargeDetailsAdapter
import com.raltevo.translatordevice.payment.data.ChargeDetail
import com.raltevo.translatordevice.payment.util.LiveListUtil
import com.raltevo.translatordevice.payment.vm.RechargeDetailsViewModel
import com.raltevo.translatordevice.payment.vm.WithdrawlLoadMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RechargeDetailsFragment : BaseFragment<FragmentRechargeDetailsBinding>() {
    lateinit var adapter: RechargeDetailsAdapter
    val viewModel: RechargeDetailsViewModel by viewModels()
    /**
     * The listeners write this counter, and the observer reads it when results arrive, so it must
     * still hold the requested page then.
     */
    private var page = 1
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRechargeDetailsBinding = FragmentRechargeDetailsBinding.inflate(layoutInflater)

    override fun init() {
        adapter = RechargeDetailsAdapter(1)
        initListener()
        initObserver()
    }

    private fun initListener() {
        binding.smartLayout.setOnRefreshListener {
            page = 1
            viewModel.getRechargeDetails(page, 1)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Raised before the request so the observer sees, for example, page 2 while showing
            // the second batch.
            page++
            viewModel.getRechargeDetails(page, 1)
        }
    }

    private fun initObserver() {
        viewModel.list.observe(this) {
            binding?.smartLayout?.finishRefresh()
            LiveListUtil<ChargeDetail>().showPageList(it, page, viewModel.total.value, adapter, 1)
        }
        // Database access runs on IO; all view work is switched back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            adapter.setListCurrent(DatabaseManager.db.currencyGeoBeanDao.getAllList())
            withContext(Dispatchers.Main) {
                binding.rcv.adapter = adapter
                adapter.loadMoreModule.loadMoreView = WithdrawlLoadMore()
                binding.smartLayout.setRefreshHeader(ClassicsHeader(context))
                // Posting queues the first refresh on the view, after the adapter and header are
                // set.
                binding.smartLayout.post { binding.smartLayout.autoRefresh() }
            }
        }
    }
}
