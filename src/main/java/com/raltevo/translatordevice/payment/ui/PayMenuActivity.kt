/*
 * Shows the purchasable plans and the account's expiry date, keeps the plan the user picks, and
 * passes it to PayActivity. init asks PointViewModel for config and balance, then observers fill
 * the adapter and the expiry text as the LiveData arrives. The config observer and item clicks
 * both write the shared amount, planName, subject and planItemDetail fields. gotoBuy later packs
 * those fields into the intent extras. The balance is fetched again on every resume.
 */
package com.raltevo.translatordevice.payment.ui

import android.content.Intent
import android.util.Log
import androidx.activity.viewModels
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseActivity
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityPayMenuBinding
import com.raltevo.translatordevice.payment.adapter.BuyMenuAdapter
import com.raltevo.translatordevice.payment.data.PayType
import com.raltevo.translatordevice.payment.data.PlanItemDetail
import com.raltevo.translatordevice.payment.vm.PointViewModel
import com.raltevo.translatordevice.utils.SystemUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class PayMenuActivity : BaseBindingActivity<ActivityPayMenuBinding>() {
    private val vm: PointViewModel by viewModels()

    private var service = LxService.LIVE

    private var amount: Double = 0.0
    private var planName: String = ""
    private var subject: String = ""
    private var planItemDetail: PlanItemDetail? = null
    /**
     * Created in init before initOnClick registers its click listener, so that call order must be
     * kept.
     */
    lateinit var planDetailAdapter: BuyMenuAdapter

    override fun createBinding(): ActivityPayMenuBinding {
        hasLayoutTop = true
        return ActivityPayMenuBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.基础服务)
        vm.getConfigInfos()
        vm.getBalanceInfo()
        planDetailAdapter = BuyMenuAdapter(this)
        binding.rc.adapter = planDetailAdapter
        initObserver()
        initOnClick()
    }

    private fun initObserver() {
        vm.configInfo.observe(this) {
            // The first entry becomes the default selection with the first pair of labels, so Pay
            // works before any item is tapped.
            if (it != null) {
                amount = it[0].price
                planName = getString(R.string.一年)
                subject = getString(R.string.一年套餐)
                planItemDetail = it[0]
                planDetailAdapter.setList(it)
            }
        }
        vm.pointData.observe(this, {
            it?.let {
                binding.tvTips.text = String.format(getString(R.string.翻译耳机), "BrandSound01")
                binding.tvPoint.text =
                    String.format(getString(R.string.到期时间), SystemUtil.formatDateDay(it.expireTime.toLong()))
            }
        })
    }

    private fun initOnClick() {
        planDetailAdapter.setOnItemClickListener { _, _, i ->
            val item = planDetailAdapter.getItem(i)
            planDetailAdapter.selectPosition(i)
            amount = item.price
            // A time of 1 picks the first pair of name and subject strings; any other value, such
            // as 2, picks the second pair.
            planName =
                if (item.time == 1) {
                    getString(R.string.一年)
                } else {
                    getString(R.string.两年)
                }
            subject =
                if (item.time == 1) {
                    getString(R.string.一年套餐)
                } else {
                    getString(R.string.两年套餐)
                }
            planItemDetail = item
        }
        binding.tvGoPay.setOnClickListener {
            gotoBuy()
        }
        binding.tvPayHistory.setOnClickListener { startActivity(Intent(this, PurchaseRecordActivity::class.java)) }
    }

    private fun gotoBuy() {
        // Removes the stored PAYPAL_DATA synchronously before each new purchase, so earlier saved
        // data is gone before the pay page opens.
        sharePre.remove("PAYPAL_DATA").commit()
        val toPlanDetail = Intent(this, PayActivity::class.java)
            .putExtra("type", service as Serializable)
            .putExtra("Amount", amount)
            .putExtra("PlanName", planName)
            .putExtra("planGoodsName", topBinding.tvTitle.text.toString())
            .putExtra("PLAN_MEAL", "")
            .putExtra("PAY_TYPE", PayType.PAY_NORMAL as Serializable)
            .putExtra("subject", subject)
        var isShowLimit = false
        planItemDetail?.let {
            toPlanDetail.putExtra("PlanItemDetail", it)
            // Duration 0 maps to hour_meal, 30 to month_meal and 365 to year_meal. Any other value
            // keeps the empty PLAN_MEAL set above and leaves isShowLimit false, and only 30 and
            // 365 set the flag.
            when (it.duration) {
                0 -> {
                    toPlanDetail.putExtra("PLAN_MEAL", "hour_meal")
                    isShowLimit = false
                }
                30 -> {
                    toPlanDetail.putExtra("PLAN_MEAL", "month_meal")
                    isShowLimit = true
                }
                365 -> {
                    toPlanDetail.putExtra("PLAN_MEAL", "year_meal")
                    isShowLimit = true
                }
            }
            toPlanDetail.putExtra("PLAN_GOOD_COUNT", it.time)
        }
        Log.d(
            "当前数据-->",
            "amount==" + amount + ";;planName==" + planName + ";;" + "service==" + service.id() + ";;" + planItemDetail?.time
        )
        // Google builds do not open the pay page for month/year plans outside ASR
        if (isShowLimit && Config.GOOGLE) {
            // For example, a 365-day plan on a Google build with service LIVE returns here, so
            // neither the activity start nor the transition runs.
            if (service != LxService.ASR) {
                return
            }
        }
        startActivity(toPlanDetail)
        overridePendingTransition(R.anim.plan_detail_from_right_left, R.anim.plan_detail_from_left_right)
    }

    override fun onResume() {
        super.onResume()
        // init already requests the balance, so it is fetched twice on first launch; later
        // resumes, such as returning from the pay page, refresh the expiry date.
        vm.getBalanceInfo()
    }
}
