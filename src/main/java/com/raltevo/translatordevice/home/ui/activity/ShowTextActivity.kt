/*
 * Shows one piece of text on an immersive full-screen page with a close button. The static starter
 * passes the text under the "text" extra, and init reads it back into the result view.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.gyf.immersionbar.ImmersionBar
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityShowTextBinding
import kotlin.jvm.JvmStatic

class ShowTextActivity: BaseBindingActivity<ActivityShowTextBinding>() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context, text: String?) {
            // Null or empty text starts nothing, so this helper never opens the screen blank.
            if (TextUtils.isEmpty(text)) return
            val intent = Intent()
            intent.setClass(context, ShowTextActivity::class.java)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }


    override fun createBinding(): ActivityShowTextBinding {
        ImmersionBar.with(this)
            .fullScreen(true)
            .transparentBar()
            .init()
        hasLayoutTop = false
        return ActivityShowTextBinding.inflate(layoutInflater)

    }

    override fun init() {
        // The key must match the one used in startActivity. A missing extra gives null here.
        binding.tvResult.text=intent.getStringExtra("text")
        binding.imgClose.setOnClickListener { finish() }
    }
}
