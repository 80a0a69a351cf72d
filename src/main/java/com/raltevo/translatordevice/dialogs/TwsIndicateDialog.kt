/*
 * Shows the same kind of tip dialog, built from indicate_layout2. Both buttons send a click code
 * to a listener the caller may set and then dismiss the dialog. The factory methods place the
 * TipsType and either content text or a time in the arguments. initView restores those values on
 * creation.
 */
package com.raltevo.translatordevice.dialogs

import android.os.Bundle
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.IndicateLayout2Binding

class TwsIndicateDialog : BaseBindDialogFragment<IndicateLayout2Binding>() {
    /**
     * This value remains only if the fragment was created without arguments.
     */
    private var tipsType = TipsType.PRE_CAN_DRAW_OVERLAYS
    private var tipsContent = ""
    var time = 0
    /**
     * The listener is held in a field rather than in the Bundle, so it must be set on each new
     * instance. With no listener, a click just closes the dialog.
     */
    var listener: ClickTipsSureListener? = null
    fun setClickTipsSureListener(listener: ClickTipsSureListener) {
        this.listener = listener
    }

    interface ClickTipsSureListener {
        fun clickSure(clickType: Int)
    }

    override fun getLayoutId(): Int {
        return R.layout.indicate_layout2
    }

    override fun initView() {
        // A present Bundle is expected to contain "tipsType", because the result is cast to
        // non-null TipsType. The other two keys fall back to the current field values.
        if (arguments != null) {
            tipsType = requireArguments().getSerializable("tipsType") as TipsType
            time = requireArguments().getInt("time", time)
            tipsContent = requireArguments().getString("tipsContent", tipsContent)
        }
        binding?.apply {
            when (tipsType) {
                TipsType.INSTRUCTIONS_FOR_USE -> {}
                else -> {}
            }
            // The listener receives 0 before the dialog is dismissed, even if state was already
            // saved.
            ivFinish.setOnClickListener {
                listener?.clickSure(0)
                dismissAllowingStateLoss()
            }
            // The listener receives 1 before the dialog is dismissed.
            tvGoSetting.setOnClickListener {
                listener?.clickSure(1)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(tipsType: TipsType): TwsIndicateDialog {
            val args = Bundle()
            val fragment = TwsIndicateDialog()
            args.putSerializable("tipsType", tipsType)
            fragment.arguments = args
            return fragment
        }

        /**
         * With this factory no time is stored, so it stays 0.
         */
        fun newInstance(
            tipsType: TipsType,
            tipsContent: String,
        ): TwsIndicateDialog {
            val args = Bundle()
            val fragment = TwsIndicateDialog()
            args.putSerializable("tipsType", tipsType)
            args.putString("tipsContent", tipsContent)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceTips(
            tipsType: TipsType,
            time: Int,
        ): TwsIndicateDialog {
            val args = Bundle()
            val fragment = TwsIndicateDialog()
            args.putSerializable("tipsType", tipsType)
            // putSerializable boxes the Int, and getInt in initView still returns it; for example,
            // 3 becomes time 3.
            args.putSerializable("time", time)
            fragment.arguments = args
            return fragment
        }
    }
}
