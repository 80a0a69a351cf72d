/*
 * Hosts a WebView that loads the address passed in the intent, shows a progress bar while loading
 * and intercepts special links. init reads the title and url extras, applies
 * setDefaultWebSettings, starts the load, then installs a chrome client for progress and a view
 * client for links. The url field is kept so the back key can tell when history has returned to
 * the starting page. The lifecycle overrides forward resume and pause to the WebView and clear it
 * on destroy.
 */
package com.raltevo.translatordevice.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityWebViewBinding
import com.raltevo.translatordevice.utils.ToastUtil

class WebViewActivity: BaseBindingActivity<ActivityWebViewBinding>() {
    /**
     * Starting address from the intent; onKeyDown compares history entries against it.
     */
    private var url: String? = null

    override fun createBinding() = ActivityWebViewBinding.inflate(layoutInflater)

    override fun init() {
        if (intent.getStringExtra("title") != null) {
            setTvTitle(intent.getStringExtra("title"))
        }
        // init requires a url extra: when it is absent, the !! on the load below throws.
        url = intent.getStringExtra("url")
        setDefaultWebSettings(binding.mWebView)
        binding.mWebView.loadUrl(url!!)
        binding.mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100; at 40 the bar is shown at 40, and only at 100 is it
                // hidden.
                if (newProgress == 100) {
                    binding.pb.visibility = View.GONE
                } else {
                    binding.pb.visibility = View.VISIBLE
                    binding.pb.progress = newProgress
                }
            }
        })
        binding.mWebView.setWebViewClient(object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val s = request?.url.toString()
                // A link whose scheme begins with the app's package name closes this screen
                // instead of loading; returning true keeps the WebView from navigating.
                if (request?.url?.scheme?.startsWith(packageName) == true) {
                    finish()
                    return true
                }
                // weixin: links go to the external app pinned by setPackage when it is installed,
                // otherwise a toast is shown; in both cases the WebView does not load the link.
                if (s.startsWith("weixin:")) {
                    if (ITourBudsApplication.api.isWXAppInstalled) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        intent.setPackage("com.tencent.mm")
                        startActivity(intent)
                        return true
                    } else {
                        ToastUtil.showLong(this@WebViewActivity, getString(R.string.没有安装微信请先安装微信))
                        return true
                    }
                }
                // Any other link gets default handling, so the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setDefaultWebSettings(webView: WebView) {
        val settings = webView.settings
        // Pages served over https may still load http resources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        settings.displayZoomControls = false
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        // Fixed at 100 so page text is not scaled by the system font size.
        settings.textZoom = 100
        // Pages cannot open file URLs, while content URIs stay readable.
        settings.allowFileAccess = false
        settings.allowContentAccess = true
        settings.savePassword = false
        settings.loadsImagesAutomatically = true

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webview: WebView, s: String): Boolean {
                if (s.startsWith(packageName)) {
                    finish()
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    webview.loadUrl(s)
                    return true
                }
                webview.loadUrl(s)
                return false
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                if (webResourceRequest.url.scheme!!.startsWith(packageName)) {
                    finish()
                }
                return false
            }
        }
    }



    override fun onResume() {
        super.onResume()
        binding.mWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mWebView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cache (true also removes disk files) and history are cleared before destroy, because the
        // WebView must not be called after destroy.
        if (binding.mWebView != null) {
            binding.mWebView!!.clearCache(true)
            binding.mWebView!!.clearHistory()
            binding.mWebView!!.destroy()
        }
    }

    //返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back walks WebView history only while the previous entry differs from the starting url.
        // For example, with history [url, A] at index 1, the previous entry is url, so the key
        // falls through and the activity handles back instead.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && binding.mWebView.canGoBack()) {
            val webBackForwardList = binding.mWebView.copyBackForwardList()
            if (webBackForwardList.currentIndex > 0 && webBackForwardList.getItemAtIndex(
                    webBackForwardList.currentIndex - 1
                ).url != url
            ) {
                binding.mWebView.goBack()// goBack()表示返回WebView的上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
