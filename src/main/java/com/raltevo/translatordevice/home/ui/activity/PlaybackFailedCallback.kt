/*
 * Handles a playback result: on failure it shows a long failure toast on the main thread and stops
 * the play animation, while success does nothing.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlaybackFailedCallback(private val activity: DoubleEarphoneActivity): (Boolean) -> Unit {
    override fun invoke(playResult: Boolean) {
        if(!playResult){
            // The toast runs in the activity's lifecycle scope, so it is dropped if the activity
            // is destroyed before it runs.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showLong(activity,"${activity.getString(R.string.播报失败)}")
            }
            activity.isStartAnimation(false)
        }
    }
}
