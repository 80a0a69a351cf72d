package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.lifecycleScope

import com.raltevo.translatordevice.utils.PlayAudioUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 播报监听
 */
class DoubleEarphonePlayAudioVoiceListener(activity: DoubleEarphoneActivity) : PlayAudioUtil.PlayVoiceListener {

    private var activity: DoubleEarphoneActivity? = null

    init {
        this.activity = activity
    }

    override fun playback(recognize: Int, dir: Int) {
        if (recognize == 1) {
            activity?.currentOutPlay = false
            activity?.isPlayback = false
            activity?.isClick = false
            activity?.isComposingBroadcast = false
            // Pair(-1, -1) marks that no item is selected for playback.
            activity?.clickPosition = Pair(-1, -1)
            // Playback end may arrive off the main thread, so adapter animations are stopped on
            // Dispatchers.Main while the flags above are reset right away.
            activity?.lifecycleScope?.launch(Dispatchers.Main) {
                activity?.autoDialogueBottomAdapter?.stopCartoon()
                activity?.autoDialogueTopAdapter?.stopCartoon()
            }
        }
    }

    override fun position(recognize: Int, dir: Int) {
        // Flags are set inside the main-thread launch, so they change only when this block runs,
        // not when position() returns.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            activity?.currentOutPlay = true
            activity?.isOutVoice = false
            // dir 1 drives the top adapter; any other value drives the bottom one.
            if (dir == 1) {
                activity?.autoDialogueTopAdapter?.addPlayCartoon(recognize, true)
            } else {
                activity?.autoDialogueBottomAdapter?.addPlayCartoon(recognize, true)
            }
        }
    }
}
