/*
 * Handles playback callbacks for the double earphone activity. Position events mark output as
 * playing and start the animation on the top list for dir 1 or the bottom list otherwise. A stop
 * event clears the playback flags, stops both animations and calls playAudio2 to continue, with
 * adapter work on the main dispatcher.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.raltevo.translatordevice.utils.PlayAudioUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 播报监听
 */
class PlayAudio2VoiceListener(activity: DoubleEarphoneActivity) : PlayAudioUtil.PlayVoiceListener {

    private var activity: DoubleEarphoneActivity? = null

    init {
        this.activity = activity
    }

    override fun playback(recognize: Int, dir: Int) {
        // Only recognize 1 counts as stopped, and other values are ignored; the flags are cleared
        // on the calling thread before the main-thread block runs.
        if (recognize == 1) {
            Log.d("播报位置-->", "已经停止")
            activity?.currentOutPlay = false
            activity?.isPlayback = false
            activity?.isClick = false
            activity?.lifecycleScope?.launch(Dispatchers.Main) {
                activity?.autoDialogueBottomAdapter?.stopCartoon()
                activity?.autoDialogueTopAdapter?.stopCartoon()
                activity?.playAudio2()
            }
        }
    }

    override fun position(recognize: Int, dir: Int) {
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            Log.d("播报位置-->", "正在播报 -->${activity?.title}")
            activity?.currentOutPlay = true
            activity?.isOutVoice = false
            if (dir == 1) {
                // isPlayback is set only for dir 1 with this exact type string; the bottom branch
                // leaves it unchanged.
                if (activity?.type == "iTour  TX06") {
                    activity?.isPlayback = true
                }
                activity?.autoDialogueTopAdapter?.addPlayCartoon(recognize, true)
            } else {
                activity?.autoDialogueBottomAdapter?.addPlayCartoon(recognize, true)
            }
        }
    }
}
