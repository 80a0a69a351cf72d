/*
 * Shows a one- or two-button tip dialog whose title, button labels and message are chosen by a
 * TipsType, and reports which part was tapped as a number. A companion factory stores the type and
 * an optional text or time in the arguments Bundle. initView reads them back, fills the layout for
 * that type and wires the click handlers. Purely informative types hide the cancel button, while
 * the rest keep both buttons. The caller learns the outcome only through ClickTipsSureListener,
 * which should be set before the user can tap.
 */
package com.raltevo.translatordevice.dialogs

import android.os.Bundle
import android.view.View
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogTextTipsBinding

class TextTipsDialog : BaseBindDialogFragment<DialogTextTipsBinding>() {

    /**
     * Public and also settable through setClickTipsSureListener; while it is null, the buttons
     * still close the dialog but report nothing.
     */
    var listener: ClickTipsSureListener? = null

    /**
     * Used when arguments are null; otherwise replaced in initView.
     */
    private var tipsType: TipsType = TipsType.PRE_CAN_DRAW_OVERLAYS

    private var tipsContent: String = ""

    /**
     * Filled from the "time" argument in initView; it keeps 0 when none was passed.
     */
    var time: Int = 0

    companion object {
        /**
         * Putting the values in arguments rather than fields lets them survive the system
         * recreating the fragment.
         */
        fun newInstance(tipsType: TipsType): TextTipsDialog {
            val args = Bundle()
            val fragment = TextTipsDialog()
            args.putSerializable("tipsType", tipsType)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(tipsType: TipsType, tipsContent: String): TextTipsDialog {
            val args = Bundle()
            val fragment = TextTipsDialog()
            args.putSerializable("tipsType", tipsType)
            args.putString("tipsContent", tipsContent)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceTips(tipsType: TipsType, time: Int): TextTipsDialog {
            val args = Bundle()
            val fragment = TextTipsDialog()
            args.putSerializable("tipsType", tipsType)
            // Stored with putSerializable, which boxes the Int as an Integer; getInt in initView
            // still reads it back from the same key.
            args.putSerializable("time", time)
            fragment.arguments = args
            return fragment
        }
    }

    fun setClickTipsSureListener(listener: ClickTipsSureListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_text_tips
    }

    override fun initView() {
        arguments?.apply {
            // Every factory puts tipsType, so this cast relies on the dialog being created through
            // one of them.
            tipsType = getSerializable("tipsType") as TipsType
            // Each read falls back to the current field value when its key is absent; for example,
            // time stays 0 for the plain newInstance.
            time = getInt("time", time)
            tipsContent = getString("tipsContent", tipsContent)
        }

        // With no binding, nothing is filled and no tap is wired.
        binding?.let { binding ->
            when (tipsType) {
                // This case and DOWN_OFFLINE_LAN set identical text.
                TipsType.DOWN_OFFLINE -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.去下载)
                    binding.tvContent.text = getString(R.string.下载语言离线包提示内容)
                }
                TipsType.DELETE_Offline_Package -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.删除)
                    binding.tvContent.text = getString(R.string.删除数据)
                }

                TipsType.DOWN_OFFLINE_LAN -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.去下载)
                    binding.tvContent.text = getString(R.string.下载语言离线包提示内容)
                }

                TipsType.HEAD_BIND -> {
                    // Single-button tips like this one hide cancel, so only sure (1) and the root
                    // (2) can be reported.
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.确定)
                    binding.tvContent.text = getString(R.string.该耳机已经绑定了账号)
                }

                TipsType.CALL_FINISH -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    binding.tvContent.text = getString(R.string.检测系统来电当前功能不可使用)
                }

                TipsType.UPDATE_SUCCESS -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    binding.tvContent.text = getString(R.string.升级成功请重启2)
                }

                TipsType.SURE_TWS_UNBIND -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.确定)
                    // The message depends on the model name passed as tipsContent; an unknown name
                    // leaves it empty.
                    binding.tvContent.text = unBindType(tipsContent)
                }

                TipsType.LONG_TIME_NO_TRANSLATION -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.继续翻译)
                    binding.tvContent.text = getString(R.string.检测到翻译长时间无响应)
                }

                TipsType.OFFLINE_OVER_500 -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    // The literal 500 is substituted into the string's format placeholder.
                    binding.tvContent.text = String.format(getString(R.string.文本内容不超过), "500")
                }

                TipsType.END_CALL -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    binding.tvContent.text = getString(R.string.系统通话已结束)
                }

                TipsType.TWICE_CONNECT -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    binding.tvContent.text = getString(R.string.请确保仅连接一副耳机)
                }

                TipsType.GO_CONNECT -> {
                    // Only this type replaces the title, and its message joins two strings with a
                    // line break.
                    binding.tvTipsTitle.text = getString(R.string.尚未连接耳机)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.去设置)
                    binding.tvContent.text = "${getString(R.string.使用说明itour)}\n${getString(R.string.使用说明3)}"
                }

                TipsType.BALANCE_TIPS -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.充值)
                    binding.tvContent.text = getString(R.string.余额不足请先充值)
                }

                TipsType.PACKAGE_EXPIRATION -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.充值)
                    binding.tvContent.text = getString(R.string.套餐已过期)
                }

                TipsType.DO_YOU_WANT_TO_EXIT -> {
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvCancel.text = getString(R.string.取消)
                    binding.tvSure.text = getString(R.string.确认)
                    binding.tvContent.text = getString(R.string.正在翻译中)
                }

                TipsType.BOUND -> {
                    binding.tvCancel.visibility = View.GONE
                    binding.tvTipsTitle.text = getString(R.string.温馨提示)
                    binding.tvSure.text = getString(R.string.知道了)
                    binding.tvContent.text = getString(R.string.检查到您的耳机在其他设备连接)
                }

                else -> {}
            }

            // The codes sent to the listener are 0 for cancel, 1 for sure and 2 for a root tap,
            // and both buttons close the dialog after reporting. Types not matched above, such as
            // the default PRE_CAN_DRAW_OVERLAYS, keep the layout's own text but still get these
            // handlers.
            binding.tvCancel.setOnClickListener {
                listener?.clickSure(0)
                dismissAllowingStateLoss()
            }

            binding.tvSure.setOnClickListener {
                listener?.clickSure(1)
                dismissAllowingStateLoss()
            }

            // A root tap only reports 2 and leaves the dialog open, so closing it is up to the
            // listener.
            binding.constraintRoot.setOnClickListener {
                listener?.clickSure(2)
            }
        }
    }

    /**
     * Matches exactly three model names, case-sensitively; any other string, including the empty
     * default, yields an empty message.
     */
    private fun unBindType(type: String): String {
        return when (type) {
            "Z50S Pro Max" -> getString(R.string.是否解除绑定t1耳机)
            "iTour 22 Pro" -> getString(R.string.是否解除绑定t2耳机)
            "iTour TX06" -> getString(R.string.是否解除绑定tx06耳机)
            else -> ""
        }
    }

    /**
     * A fun interface, so callers can pass a lambda that takes the click code.
     */
    fun interface ClickTipsSureListener {
        fun clickSure(clickType: Int)
    }
}
