/*
 * Runs the first-launch guide: a ViewPager2 whose pages GuideTabAdapter picks from the type extra,
 * tied to a page indicator, plus two buttons that both end the guide the same way.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import com.raltevo.translatordevice.adapter.GuideTabAdapter
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityGuideBinding
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

class GuideActivity : BaseBindingActivity<ActivityGuideBinding>() {
    private var type = ""
    override fun createBinding(): ActivityGuideBinding {
        hasLayoutTop = false
        return ActivityGuideBinding.inflate(layoutInflater)
    }


    override fun init() {
        type = intent.getStringExtra("type").toString()
        val adapter = GuideTabAdapter(this, type)
        binding.vp.adapter = adapter
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // while swiping.
        binding.vp.offscreenPageLimit = 4
        binding.indicatorView.setType(1)
        binding.indicatorView.attachToViewPager2(binding.vp)
        binding.tvGo.setOnClickListener {
            // Stores true under FIRST_TIME before opening the home screen; finish removes the
            // guide from the back stack.
            MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
            startActivity(Intent(this, NewMainHomeActivity::class.java))
            finish()
        }
        binding.tvSkip.setOnClickListener {
            MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, true)
            startActivity(Intent(this, NewMainHomeActivity::class.java))
            finish()
        }
    }

}
