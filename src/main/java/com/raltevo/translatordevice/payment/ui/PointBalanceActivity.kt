/*
 * Shows the user's point balance and a list of point amounts they can buy, then opens PayActivity
 * to pay for the chosen amount. init wires the adapter and observers. PointViewModel's pointData
 * LiveData drives the balance text, and its listAmount LiveData fills the list. The fields amount
 * and planName hold the current choice; they are set by the first list entry or by an item click,
 * and read when the pay button is tapped. The balance is fetched again in every onResume.
 */
package com.raltevo.translatordevice.payment.ui

import android.content.Intent
import android.util.Log
import androidx.activity.viewModels
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityPointBalanceBinding
import com.raltevo.translatordevice.payment.adapter.BuyPointAdapter
import com.raltevo.translatordevice.payment.data.PayType
import com.raltevo.translatordevice.payment.vm.PointViewModel
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil

/**
* @description 点数充值余额
*/
class PointBalanceActivity :BaseBindingActivity<ActivityPointBalanceBinding>() {
    private val vm: PointViewModel by viewModels()
    lateinit var buyPointAdapter: BuyPointAdapter
    /**
     * Stays 0.0 until a list arrives or an item is clicked, which blocks payment through the check
     * on tvGoPay.
     */
    private var amount=0.00
    private var planName=""

    override fun createBinding() :ActivityPointBalanceBinding {
        hasLayoutTop=true
        return ActivityPointBalanceBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.点数余额)
        setTvRight(R.string.明细)
        buyPointAdapter=BuyPointAdapter(this)
        // Fills the tips string's placeholder with a fixed device name.
        binding.tvTips.text=String.format(getString(R.string.翻译耳机),"BrandSound01")
        // Chinese locale shows a currency unit; every other language shows points.
        if (AppUtil.languageType=="zh-CN"){
            binding.tvPointTips.text=getString(R.string.元)
        } else {
            binding.tvPointTips.text=getString(R.string.点)
        }
        binding.rc.adapter=buyPointAdapter
        initObserver()
        initOnClick()
    }

    private fun initOnClick() {
        // A click records the item's amount and builds the matching plan label used by goBuyPoint.
        buyPointAdapter.setOnItemClickListener { _, _, i ->
            val pointBean= buyPointAdapter.getItem(i)
            val amountData=pointBean.amount
            buyPointAdapter.selectPosition(i)
            amount=amountData.toDouble()
            planName = if (AppUtil.languageType=="zh-CN"){
                String.format(getString(R.string.元数), amountData)
            }else {
                String.format(getString(R.string.点数), amountData)
            }
            Log.d("选择的点数","amount=$amount;;planName==$planName")
        }
        binding.tvGoPay.setOnClickListener {
            // Any positive amount proceeds; zero or below only shows a toast.
            if (amount>0) goBuyPoint() else ToastUtil.showLong(this,R.string.请选择充值金额)
        }
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        RechargeDetailsActivity.startPage(this,0)
    }

    private fun initObserver() {
        vm.getPointList()
        vm.pointData.observe(this) {
            if (it != null) {
                // Shows the result of SystemUtil.div with balance, 100.0 and 2 as arguments.
                binding.tvPoint.text= SystemUtil.div(it.balance,100.0,2).toString()
            }

        }
        vm.listAmount.observe(this){
            if (it != null && it.isNotEmpty()) {
                buyPointAdapter.setList(it)
                // Each new list makes its first entry the chosen amount, so payment works without
                // a click.
                amount=it[0].amount.toDouble()
                planName = if (AppUtil.languageType=="zh-CN"){
                    String.format(getString(R.string.元数), it[0].amount)
                }else {
                    String.format(getString(R.string.点数), it[0].amount)
                }
            }else{
                // On a null or empty list, amount keeps its previous value.
                buyPointAdapter.setEmptyView(R.layout.empty_discount)
            }
        }
    }

    private fun goBuyPoint() {
        // Clears stored PayPal data before a new payment starts.
        sharePre.remove("PAYPAL_DATA").commit()
        val couponIntent =Intent(this, PayActivity::class.java)
            .putExtra("type", LxService.NONE)
            .putExtra("Amount",amount)
            .putExtra("PlanName",planName)
            .putExtra("planGoodsName",getString(R.string.点数充值))
            .putExtra("PLAN_MEAL", "")
            .putExtra("PAY_TYPE", PayType.PAY_NORMAL)
        Log.d("选择的点数","AA amount=$amount;;planName==$planName")
        startActivity(couponIntent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the balance reflects purchases made in
        // PayActivity.
        vm.getBalanceInfo()
    }
}
