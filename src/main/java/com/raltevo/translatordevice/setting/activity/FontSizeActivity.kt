/*
 * Previews and saves a text scale picked on a stepped slider. Each position maps to 0.875 plus
 * 0.125 per step and resizes two preview texts. On open, the saved scale is turned back into a
 * starting position. Save asks for confirmation only when the position has moved, then stores the
 * scale and restarts from the home screen.
 */
package com.raltevo.translatordevice.setting.activity

import android.content.Intent
import android.content.res.Resources
import com.bin.david.form.utils.DensityUtils
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityFontSizeBinding
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity

class FontSizeActivity :
    BaseBindingActivity<ActivityFontSizeBinding>() {

    private var fontSizeScale = 0f
    private var isChange = false
    private var defaultPos = 0

    override fun createBinding(): ActivityFontSizeBinding {
        hasLayoutTop = true
        return ActivityFontSizeBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.字体大小)
        binding.fsvFontSize.setChangeCallbackListener { position ->
            val oldFontSize = resources.getDimensionPixelSize(R.dimen.sp_16)
            // Position 0 gives 0.875, 1 gives 1.0, 2 gives 1.125 and 3 gives 1.25.
            fontSizeScale = (0.875 + (position * 0.125)).toFloat()
            // Scale the base size after converting it to sp
            changeTextSize((fontSizeScale * DensityUtils.px2sp(this, oldFontSize.toFloat())).toInt())
            // This is compared with the saved position, so moving away and back again counts as
            // unchanged.
            isChange = position != defaultPos
        }
        val fontSize = sharePre.getFloat("fontSize", 0f)
        // This reverses the slider mapping: a saved 1.125 gives (1.125 - 0.875) / 0.125 = 2. When
        // nothing is saved the value reads as 0, which falls back to position 1 and scale 1.0.
        defaultPos = if (fontSize > 0.5) {
            ((fontSize - 0.875) / 0.125.toDouble()).toInt()
        } else {
            1
        }
        binding.fsvFontSize.setDefaultPosition(defaultPos)
        setTvRight(R.string.保存)
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        if (isChange) {
            showTips()
        } else {
            finish()
        }
    }

    private fun showTips() {
        getTipsPPW(getString(R.string.字体大小调整提示2), {
            sharePre.put("fontSize", fontSizeScale)
            sharePre.commit()
            ITourBudsApplication.finishAllActivity()
            startActivity(Intent(this, NewMainHomeActivity::class.java))
        }).showAsDropDown(getTvTitle())
    }

    private fun changeTextSize(dimension: Int) {
        binding.tvFontSize2.textSize = dimension.toFloat()
        binding.tvFontSize3.textSize = dimension.toFloat()
    }

    /**
     * Pins fontScale to 1 so the system font setting does not also scale this screen's previews.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        configuration.fontScale = 1f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

}
