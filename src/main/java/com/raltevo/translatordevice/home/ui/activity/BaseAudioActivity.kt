package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.viewbinding.ViewBinding
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.service.DoubleEarphoneService

/**
 * Base of the earphone audio screens: click hooks for the subclass, the final TTS results kept for
 * replay, and the capture service / Bluetooth settings helpers.
 */
abstract class BaseAudioActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    interface AudioFlinger {
        fun stopControllerAsync()
    }

    protected var audioFlinger: AudioFlinger? = null

    protected val audioListFinal: MutableList<TtsResult> = mutableListOf()

    open fun onViewClicked(v: View) {
    }

    open fun onClickRight() {
    }

    open fun onBottomSheetClick(position: Int?) {
    }

    protected fun stopCapture(context: Context) {
        context.stopService(Intent(context, DoubleEarphoneService::class.java))
    }

    protected fun toSettingUp() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }
}
