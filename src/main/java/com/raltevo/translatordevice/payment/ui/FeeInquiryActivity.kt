/*
 * Screen that lists tariffs through an injected adapter fed by a view model, with a header row
 * that opens TariffActivity. init attaches the adapter to the RecyclerView and adds the header. It
 * then subscribes to the view model's list and finally requests the tariffs, so each later list
 * update is pushed into the adapter.
 */
package com.raltevo.translatordevice.payment.ui

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityFeeInquiryBinding
import com.raltevo.translatordevice.databinding.HeaderItemTariffBinding
import com.raltevo.translatordevice.payment.adapter.FeeInquiryAdapter
import com.raltevo.translatordevice.payment.vm.FeeInquiryViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeeInquiryActivity : Hilt_FeeInquiryActivity<ActivityFeeInquiryBinding>() {
    val viewModel: FeeInquiryViewModel by viewModels()
    /**
     * Set in init, so it must not be read before init runs.
     */
    private lateinit var headerItemTariffBinding: HeaderItemTariffBinding

    @Inject
    lateinit var adapter: FeeInquiryAdapter

    companion object {
        fun startPage(context: Context) {
            context.startActivity(Intent(context, FeeInquiryActivity::class.java))
        }
    }

    override fun createBinding(): ActivityFeeInquiryBinding {
        return ActivityFeeInquiryBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.资费查询)
        headerItemTariffBinding = HeaderItemTariffBinding.inflate(layoutInflater)
        binding.mRcv.adapter = adapter
        adapter.addHeaderView(headerItemTariffBinding.root)

        // Null or empty updates are ignored, so the adapter keeps its previous rows instead of
        // being cleared.
        viewModel.list.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.setList(it)
            }
        }

        viewModel.getTariffList()

        // Tapping the header opens the full tariff page
        headerItemTariffBinding.root.setOnClickListener {
            startActivity(Intent(this, TariffActivity::class.java))
        }
    }
}
