/*
 * Lists four device names and opens a help web page for the row tapped. The click listener picks a
 * URL from the list position and from whether MultiLanguageUtil reports Chinese, stores it in url,
 * then starts WebViewActivity with that URL and this screen's title.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityInstructionsBinding
import com.raltevo.translatordevice.setting.adapter.ApplyAdapter
import com.raltevo.translatordevice.utils.MultiLanguageUtil

class InstructionsActivity : BaseBindingActivity<ActivityInstructionsBinding>() {
    /**
     * Backs the adapter; items are added once in init, so their order decides which help page each
     * row opens.
     */
    private val list: MutableList<String> = ArrayList()
    private lateinit var adapter: ApplyAdapter
    /**
     * Kept between clicks; a position outside 0..3 would reuse the last URL, but the list holds
     * exactly four entries.
     */
    private var url = ""

    override fun createBinding(): ActivityInstructionsBinding {
        hasLayoutTop = true
        return ActivityInstructionsBinding.inflate(layoutInflater)
    }


    override fun init() {
        setTvTitle(R.string.使用说明)
        adapter = ApplyAdapter()
        binding.rcv.adapter = adapter
        binding.rcv.layoutManager = LinearLayoutManager(this)

        // Indexes 0 through 3 here must line up with the branches of the click listener below.
        list.add(getString(R.string.t1z5))
        list.add(getString(R.string.t222))
        list.add(getString(R.string.itour81))
        list.add(getString(R.string.iTourTX06))
        adapter.setList(list)
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    // Each branch differs only in the device type query value and the lan value;
                    // for example, position 2 with a non-Chinese locale selects the 80s page in
                    // English.
                    url = if (MultiLanguageUtil.isCN()) {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=Z50S&lan=cn"
                    } else {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=Z50S&lan=en"
                    }
                }

                1 -> {
                    url = if (MultiLanguageUtil.isCN()) {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=22Pro&lan=cn"
                    } else {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=22Pro&lan=en"
                    }
                }

                2 -> {
                    url = if (MultiLanguageUtil.isCN()) {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=80s&lan=cn"
                    } else {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=80s&lan=en"
                    }
                }

                3 -> {
                    url = if (MultiLanguageUtil.isCN()) {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=TX06&lan=cn"
                    } else {
                        "https://www.docs-host.example/help/iTourBuds/help.html?type=TX06&lan=en"
                    }
                }
            }
            // Runs for every click after the when block, with the same title as this screen.
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("title", getString(R.string.使用说明))
                    .putExtra("url", url)
            )
        }
    }

}
