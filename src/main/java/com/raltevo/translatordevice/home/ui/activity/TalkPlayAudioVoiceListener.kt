/*
 * Bridges PlayAudioUtil callbacks into TalkActivity. playback() resets the recording, one-click
 * and tapped-position flags when state 1 arrives and then ends the play animation on the main
 * thread. position() starts an item's play animation only when Condition.isPariBroadcast() holds
 * and neither a tapped item nor one-click playback is active.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.PlayAudioUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Relays playback callbacks into TalkActivity state; state 1 in playback() is the only value that
 * triggers the reset below.
 */
class TalkPlayAudioVoiceListener(private val activity: TalkActivity) :
    PlayAudioUtil.PlayVoiceListener {
   override fun playback(state: Int, direction: Int) {
        if (state == 1) {
            // The flags are reset at once on the calling thread; only the animation step is moved
            // to Main.
            activity.isStopRecording = false
            if (activity.isOneClick) {
                activity.isOneClick = false
            }
            // Clearing the clicked position lets position() start animations again for later
            // playback.
            activity.isClickPlayVoicePosition = RecyclerView.NO_POSITION
            activity.lifecycleScope.launch(Dispatchers.Main) {
                 playbackFinished(activity)
            }
        }
    }

   override fun position(state: Int, dir: Int) {
        if (Condition.isPariBroadcast()) {
            // The work goes to Default only to log, then back to Main because the adapter must be
            // touched on the main thread.
            activity.lifecycleScope.launch(Dispatchers.Default){
                Log.d("开始播放语音-->", "plaOnTheLeft === $state")
                withContext(Dispatchers.Main){
                    // The play animation is skipped while a tapped item is playing or isOneClick
                    // is set.
                    if (activity.isClickPlayVoicePosition == RecyclerView.NO_POSITION && !activity.isOneClick) {
                        activity.talkAdapter?.addPlayCartoon(state)
                    }
                }
            }
        }
    }
}
