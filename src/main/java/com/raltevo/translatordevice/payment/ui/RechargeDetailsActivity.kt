/*
 * Hosts two switchable record lists in one container, recharge details and consumption details,
 * with two tab views selecting which fragment is visible. Each fragment is created on demand and
 * afterwards only hidden or shown, so it keeps its state while the other tab is active. Setup
 * reuses fragments the fragment manager already holds and always opens on the recharge tab.
 * Permission results are forwarded to every hosted fragment.
 */
package com.raltevo.translatordevice.payment.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityRechargeDetailsBinding
import com.raltevo.translatordevice.payment.ui.fragment.ConsumptionDetailsFragment
import com.raltevo.translatordevice.payment.ui.fragment.RechargeDetailsFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description 充值明细记录；
 * 消耗明细；
 */
@AndroidEntryPoint
class RechargeDetailsActivity : BaseBindingActivity<ActivityRechargeDetailsBinding>() {


    override fun createBinding(): ActivityRechargeDetailsBinding {
        hasLayoutTop = false
        return ActivityRechargeDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Used only for the initial transaction in init. Each click handler begins its own.
     */
    private var transaction: FragmentTransaction? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * Null until the consumption tab is first tapped, or until a restored instance is found during
     * setup.
     */
    private var consum: ConsumptionDetailsFragment? = null
    private var recharge: RechargeDetailsFragment? = null


    companion object {
        /**
         * Puts the int under the key "type", which init reads back with 0 as the default.
         */
        fun startPage(context: Context, type: Int) {
            context.startActivity(
                Intent(context, RechargeDetailsActivity::class.java)
                    .putExtra("type", type)
            )
        }
    }

    private var type = 0
    override fun init() {
        type = this.intent.getIntExtra("type", 0)


        fragmentManager = supportFragmentManager
        transaction = fragmentManager!!.beginTransaction()
        // After the activity is recreated, the fragment manager already holds the restored
        // fragments. Looking them up here reuses them instead of adding a second copy to the
        // container.
        recharge = fragmentManager!!.fragments.filterIsInstance<RechargeDetailsFragment>().firstOrNull()
        consum = fragmentManager!!.fragments.filterIsInstance<ConsumptionDetailsFragment>().firstOrNull()
        // A restored consumption fragment is hidden because the screen always opens on the
        // recharge tab.
        consum?.let { transaction!!.hide(it) }

        initOnClickListener()

        //充值明细记录；
        binding.tvCallRecord.isSelected = true
        if (recharge == null) {
            recharge = RechargeDetailsFragment()
            transaction!!.add(
                R.id.fl_main, recharge!!
            )
        } else {
            transaction!!.show(recharge!!)
        }
        // Commits even if instance state has already been saved, so the change may be lost if the
        // activity is restored.
        transaction!!.commitAllowingStateLoss()
    }

    private fun initOnClickListener() {
        binding.tvCallRecord.setOnClickListener {
            binding.tvContact.isSelected = false
            binding.tvCallRecord.isSelected = true


            // A new transaction for each tap, since a committed transaction cannot be committed
            // again.
            val transaction = fragmentManager!!.beginTransaction()
            if (consum != null) {
                transaction.hide(consum!!)
            }

            // Created on the first visit only. Later taps show the same instance with its loaded
            // data.
            if (recharge == null) {
                recharge = RechargeDetailsFragment()
                transaction.add(
                    R.id.fl_main, recharge!!
                )
            } else {
                transaction.show(recharge!!)
            }
            transaction.commitAllowingStateLoss()
        }
        binding.tvContact.setOnClickListener {
            binding.tvContact.isSelected = true
            binding.tvCallRecord.isSelected = false


            val transaction = fragmentManager!!.beginTransaction()
            if (recharge != null) {
                transaction.hide(recharge!!)
            }

            // The first visit to this tab adds the consumption fragment. Later visits only show it
            // again.
            if (consum == null) {
                consum = ConsumptionDetailsFragment()
                transaction.add(
                    R.id.fl_main, consum!!
                )
            } else {
                transaction.show(consum!!)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Request code compared against in onRequestPermissionsResult.
     */
    private val READ_CONTACTS_REQUEST_CODE = 1111

    /**
     * 处理用户点击允许或权限或一直禁止后的的响应代码
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //读取联系人
        if (requestCode == READ_CONTACTS_REQUEST_CODE) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
        }
        val fragments = supportFragmentManager.fragments
        // Every fragment the manager holds gets the result, whichever tab is visible. This lets a
        // fragment whose request was routed through the activity still receive its answer.
        for (fragment in fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
