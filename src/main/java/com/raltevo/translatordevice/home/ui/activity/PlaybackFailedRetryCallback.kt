/*
 * Behaves the same as the plain failure callback: on a false result it posts a long failure toast
 * on Main through the activity's lifecycle scope and stops the animation, with no retry of its
 * own.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * play failed callback
 */
internal class PlaybackFailedRetryCallback(private val activity: DoubleEarphoneActivity) : (Boolean) -> Unit {
    override fun invoke(playResult: Boolean) {
        if(!playResult){
            activity.lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showLong(activity,"${activity.getString(R.string.播报失败)}")
            }
            // Runs at once on the invoking thread, without waiting for the toast coroutine.
            activity.isStartAnimation(false)
        }
    }
}
