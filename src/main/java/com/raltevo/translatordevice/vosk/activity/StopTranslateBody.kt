/*
 * Stops translation on the activity: unless isStop is true it resets the capture UI and calls
 * startRecordService(false), and in every case it releases both offline translators.
 */
package com.raltevo.translatordevice.vosk.activity

import android.view.View
import com.raltevo.translatordevice.R

suspend fun stopTranslateBody(offlineActivity: OfflineActivity,isStop:Boolean) {
    offlineActivity.apply {
        if (!isStop) {
            isOpenTranslate = false
            binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
            binding.speakViewCir.stopSpeak()
            startRecordService(false)
            // In ASR mode both side buttons are re-enabled with their original backgrounds, their
            // animations are hidden and their labels are shown again.
            if (isAsr) {
                binding.leftGif.visibility = View.GONE
                binding.rightGif.visibility = View.GONE
                binding.ivLeft.isEnabled = true
                binding.ivRight.isEnabled = true
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvRight.visibility = View.VISIBLE
                binding.ivLeft.setImageResource(R.drawable.bg_oval_theme)
                binding.ivRight.setImageResource(R.drawable.bg_oval_red)
            }
        }
        // Each translator is released and then nulled, so a later call skips it instead of
        // releasing it twice.
        if (this@apply.offlineSts != null) {
            this@apply.offlineSts?.releaseTranslator()
            this@apply.offlineSts = null
        }
        if (this@apply.offlineYdSts != null) {
            this@apply.offlineYdSts?.releaseTranslator()
            this@apply.offlineYdSts = null
        }
    }

}
