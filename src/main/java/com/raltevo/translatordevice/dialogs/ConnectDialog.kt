/*
 * Runs startAnimation while the dialog is open and shows tvTips only when
 * Condition.isBlueConnectTX06() returns true. Overriding dismiss stops the animation again.
 */
package com.raltevo.translatordevice.dialogs

import android.view.View
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.SearchLayoutBinding
import com.raltevo.translatordevice.utils.Condition

class ConnectDialog : BaseBindDialogFragment<SearchLayoutBinding>() {
    var time:Int=0
    var listener:ClickTipsSureListener?=null
    override fun getLayoutId(): Int {
        return R.layout.search_layout
    }
    fun setClickTipsSureListener(listener: ClickTipsSureListener){
        this.listener=listener
    }
    override fun initView() {
        binding?.let {
            it.startAnimation.start()
        }
        // Visibility is set in both branches, so the layout's default for tvTips never decides
        // what is shown.
        if(Condition.isBlueConnectTX06()){
            binding?.tvTips?.visibility=View.VISIBLE
        }else{
            binding?.tvTips?.visibility=View.GONE
        }
    }

    interface ClickTipsSureListener{
        fun clickSure(clickType:Int)
    }

    /**
     * The animation is stopped after super.dismiss, and the binding is read through ?. so that a
     * null binding simply skips the stop.
     */
    override fun dismiss() {
        super.dismiss()
        binding?.let {
            it.startAnimation.stop()
        }
    }
}
