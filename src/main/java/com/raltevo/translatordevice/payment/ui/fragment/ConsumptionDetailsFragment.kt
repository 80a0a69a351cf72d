/*
 * Shows a paged list of consumption records from RechargeDetailsViewModel. Pull-to-refresh resets
 * the page to 1 and load-more increments it, and both call getConsumeList. The observer on
 * consumList then passes the list, the current page and total2 to LiveListUtil, which fills the
 * adapter. init must create the adapter before the listeners and observer use it, and the first
 * load comes from an automatic refresh posted after the adapter is attached.
 */
package com.raltevo.translatordevice.payment.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.header.ClassicsHeader
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentConsumptionDetailsBinding
import com.raltevo.translatordevice.payment.adapter.ConsumerlAdapter
import com.raltevo.translatordevice.payment.data.ConsumptionData
import com.raltevo.translatordevice.payment.util.LiveListUtil
import com.raltevo.translatordevice.payment.vm.RechargeDetailsViewModel
import com.raltevo.translatordevice.payment.vm.WithdrawlLoadMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsumptionDetailsFragment:BaseFragment<FragmentConsumptionDetailsBinding>() {

    val viewModel: RechargeDetailsViewModel by viewModels()
    /**
     * Shared by both listeners and read by the observer, so each delivered list is paged using the
     * page most recently requested.
     */
    private var page = 1

    lateinit var adapter: ConsumerlAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentConsumptionDetailsBinding = FragmentConsumptionDetailsBinding.inflate(layoutInflater)

    override fun init() {
        adapter = ConsumerlAdapter()
        initListener()
        initObserver()
    }

    private fun initListener() {

        binding.refreshLayout.setOnRefreshListener {
            // Reset so a refresh starts again from the first page instead of continuing from the
            // last one loaded.
            page = 1
            viewModel.getConsumeList(page)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // For example, after a refresh loads page 1, the first load-more asks for page 2.
            page++
            viewModel.getConsumeList(page)
        }

    }

    private fun initObserver() {
        viewModel.consumList.observe(this) {
            binding?.refreshLayout?.finishRefresh()
            // totalData is read from total2 when the list arrives, not sent along with it.
            LiveListUtil<ConsumptionData>().showPageList(
                list = it?.toMutableList(),
                page = page,
                totalData = viewModel.total2.value,
                adapter = adapter,
                1
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main){
                binding.mRecyclerView.adapter = adapter
                adapter.loadMoreModule.loadMoreView = WithdrawlLoadMore()
                binding.refreshLayout.setRefreshHeader(ClassicsHeader(context))
                // Posted so autoRefresh runs after the current setup finishes. autoRefresh fires
                // the refresh listener, which requests page 1 as the first load.
                binding.refreshLayout.post {
                    binding.refreshLayout.autoRefresh()
                }
            }
        }
    }
}
