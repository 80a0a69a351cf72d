/*
 * Shows a modal prompt with three actions while a ten-second countdown runs and the device
 * vibrates. initView finds a vibrator, writes the first countdown text, starts the timer and wires
 * each button to report a code through VibratorClickListener and then dismiss. Each tick lowers
 * tenSecondsCount and rewrites the text, and at zero the listener receives constant_3 instead.
 * releaseCountDownTenSeconds is the shared teardown for the timer and the vibration, and it runs
 * on expiry and in onDestroy.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.DialogCaptureNoResponseBinding
import com.raltevo.translatordevice.utils.MMKVConstant
import kotlinx.coroutines.launch

class CaptureNoResponseDialog : BaseBindDialogFragment<DialogCaptureNoResponseBinding>() {
    /**
     * Holds the seconds left to display, and it is reset to 10 whenever the timer is released.
     */
    var  tenSecondsCount:Int=10
    private var tenSecondsTimer:CountDownTimer?=null
     private var  vibrator: Vibrator?=null
    private var listener: VibratorClickListener?=null
    override fun getLayoutId(): Int {
        return R.layout.dialog_capture_no_response
    }
    fun setVibratorClickListener(listener: VibratorClickListener){
        this.listener=listener
    }
    override fun initView() {

        try {
            // API 31 and later take the default vibrator from VibratorManager, and older versions
            // use VIBRATOR_SERVICE. Any failure here, such as a null context, leaves vibrator
            // null, and startVibration and pauseVibration both check for that.
            vibrator = if (Build.VERSION.SDK_INT >= 31) (context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator else {
                context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        } catch (e: Exception) {
            e.printStackTrace()
            vibrator = null
        }

        binding?.tvTipsContent?.text=String.format(getString(R.string.自动暂停提示),tenSecondsCount.toString())

        countdownTenSeconds()
        binding?.let {
            it.tvGoCheck.setOnClickListener {
                listener?.clickType(MMKVConstant.constant_0)
                dismissAllowingStateLoss()
            }
            it.tvTranslate.setOnClickListener {
                listener?.clickType(MMKVConstant.constant_1)
                dismissAllowingStateLoss()
            }
            it.tvCancel.setOnClickListener {
                listener?.clickType(MMKVConstant.constant_2)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseCountDownTenSeconds()
    }
    private fun countdownTenSeconds() {
        // Releasing first cancels any earlier timer and resets the count, so a repeated call
        // cannot leave two timers decrementing the same counter.
        releaseCountDownTenSeconds()
        startVibration()
        // Runs for 11 seconds in 1-second steps, and the count goes 10, 9, 8 … 0 tick by tick. The
        // zero tick releases the timer and dismisses the dialog, so onFinish is left empty.
        tenSecondsTimer= object : CountDownTimer((10 + 1) * 1000L, 1000L) {
            override fun onTick(l: Long) {
                tenSecondsCount--
                Log.d("开始震动","tenSecondsCount=="+tenSecondsCount)
                lifecycleScope.launch {
                    binding?.tvTipsContent?.text=String.format(getString(R.string.自动暂停提示),tenSecondsCount.toString())
                }
                // No choice made before the countdown ran out
                if (tenSecondsCount <= 0) {
                    releaseCountDownTenSeconds()
                    listener?.clickType(MMKVConstant.constant_3)
                    dismissAllowingStateLoss()
                }
            }

            override fun onFinish() {
            }
        }
        tenSecondsTimer!!.start()
    }
    private fun releaseCountDownTenSeconds() {
        pauseVibration()
        tenSecondsCount=10
        if (tenSecondsTimer != null) {
            tenSecondsTimer!!.cancel()
            tenSecondsTimer = null
        }
    }

    private fun startVibration(){
        if (vibrator != null && vibrator!!.hasVibrator()) {
            // Both branches vibrate once for 10000 ms to match the countdown, and any release
            // cancels it early.
            if (Build.VERSION.SDK_INT < 26) {
                vibrator!!.vibrate(10000)
            } else {
                val vibrationEffect = VibrationEffect.createOneShot(
                    (10000).toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
                vibrator!!.vibrate(vibrationEffect)
            }
        }
    }
    private fun pauseVibration(){
        if (vibrator != null) {
            vibrator!!.cancel()
        }
    }

    fun interface  VibratorClickListener{
        fun clickType(clickType: Int)
    }
}
