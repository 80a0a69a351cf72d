/*
 * Screen for choosing one of two lines, kept in the VoIP_TRANSLATE_BY_BACKEND flag. The current
 * choice is shown by giving its row the theme color and the other row the title color. Tapping a
 * row sets the flag, saves it to preferences and closes the screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config.VoIP_TRANSLATE_BY_BACKEND
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityLineBinding

class LineActivity:BaseBindingActivity<ActivityLineBinding>() {


    override fun createBinding(): ActivityLineBinding {
        hasLayoutTop = true
        return ActivityLineBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.线路)
        // The tv2 row stands for true and tv1 for false. For example, a true flag colors tv2 with
        // the theme color.
        if (VoIP_TRANSLATE_BY_BACKEND) {
            binding.tv1.setTextColor(resources.getColor(R.color.text_title))
            binding.tv2.setTextColor(resources.getColor(R.color.text_theme))
        } else {
            binding.tv1.setTextColor(resources.getColor(R.color.text_theme))
            binding.tv2.setTextColor(resources.getColor(R.color.text_title))
        }
        binding.tv1.setOnClickListener {
            VoIP_TRANSLATE_BY_BACKEND = false

            // The flag is saved under a key equal to its own name, and commit follows the put.
            sharePre.put("VoIP_TRANSLATE_BY_BACKEND", VoIP_TRANSLATE_BY_BACKEND)
            sharePre.commit()
            finish()
        }
        binding.tv2.setOnClickListener {
            VoIP_TRANSLATE_BY_BACKEND = true
            sharePre.put("VoIP_TRANSLATE_BY_BACKEND", VoIP_TRANSLATE_BY_BACKEND)
            sharePre.commit()
            finish()
        }

    }
}
