/*
 * Shows a bundled HTML page from the app's assets, chosen by the fileName extra and falling back
 * to default.html.
 */
package com.raltevo.translatordevice.ui.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityWebViewFileBinding

class WebViewFileActivity : BaseBindingActivity<ActivityWebViewFileBinding>() {
    override fun createBinding() = ActivityWebViewFileBinding.inflate(layoutInflater)

    override fun init() {
        val fileName = intent.getStringExtra("fileName") ?: "default.html"
        binding.mWebView.loadUrl("file:///android_asset/${fileName}")
    }

}
