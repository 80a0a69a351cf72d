/*
 * Shows the about screen: a version line built from the 当前版本 format string, plus a status line and
 * badge chosen from Config.hasNewVersion. Tapping v1 checks that flag again and either opens the
 * CheckUpdateUtil update prompt or shows a long toast.
 */
package com.raltevo.translatordevice.setting.activity

import android.graphics.Color
import android.view.View

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityAboutUsBinding
import com.raltevo.translatordevice.utils.CheckUpdateUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil

class AboutUsActivity : BaseBindingActivity<ActivityAboutUsBinding>() {

    override fun createBinding(): ActivityAboutUsBinding {
        // Set inside createBinding, so the flag is already in place when the base class receives
        // the binding.
        hasLayoutTop = true
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.about_us)
        // On tablets the three text views get fixed larger sizes; phones keep the sizes from the
        // layout.
        if (SystemUtil.isPad(this)) {
            binding.tvName.textSize = 42F
            binding.tvNewVersion.textSize = 33F
            binding.tvVersion.textSize = 30F
        }
        binding.tvVersion.setText(
            String.format(
                getString(R.string.当前版本),
                "1.4.10"
            )
        )
        // The badge, colour and message are set once, from the flag's value at init time, and are
        // not refreshed if the flag changes while the screen is open.
        if (Config.hasNewVersion) {
            binding.ivSettingNum.visibility = View.VISIBLE
            binding.tvNewVersion.setTextColor(Color.parseColor("#FF1D123C"))
            binding.tvNewVersion.setText(getString(R.string.检测到新的版本))
        } else {
            binding.ivSettingNum.visibility = View.GONE
            binding.tvNewVersion.setTextColor(Color.parseColor("#898C91"))
            binding.tvNewVersion.setText(getString(R.string.当前是最新版本))
        }
        binding.v1.setOnClickListener {
            // The flag is read again at tap time, so the click follows its current value even if
            // the labels set above are stale.
            if (Config.hasNewVersion) {
                CheckUpdateUtil(this).upDataVersionTips()
            } else {
                ToastUtil.showLong(this, R.string.当前是最新版本)
            }
        }
    }
}
