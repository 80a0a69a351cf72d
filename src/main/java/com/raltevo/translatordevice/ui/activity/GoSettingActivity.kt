/*
 * Shows a device's name, picture and a hint built from that name, and offers two ways on: the
 * system Bluetooth settings or a bundled help page. init reads the name, icon and pictureOut
 * extras, registers with the default EventBus and wires both click listeners; onDestroy
 * unregisters. While open, the screen listens for four connection events and finishes as soon as
 * one reports the state it waits for.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.bumptech.glide.Glide
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityGoSettingBinding
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.utils.AppUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoSettingActivity : BaseBindingActivity<ActivityGoSettingBinding>() {
    /**
     * Kept as a field because the help click listener looks it up in its name-to-file map after
     * init has returned.
     */
    var name: String = ""

    override fun createBinding(): ActivityGoSettingBinding {
        hasLayoutTop = true
        return ActivityGoSettingBinding.inflate(layoutInflater)
    }


    override fun init() {
        setTvTitle("")
        // EventBus throws if a subscriber that is already registered registers again, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A missing extra becomes the text "null" through toString, which matches none of the
        // names compared below.
        name = intent.getStringExtra("name").toString()
        val icon = intent.getIntExtra("icon", 0)
        val pictureOut = intent.getStringExtra("pictureOut")
        binding.tvName.text = name
        binding.tvTips.text = String.format(getString(R.string.发现页说明), name)
        pictureOut?.apply {
            Glide.with(this@GoSettingActivity).load(this).into(binding.ivName)
        }
        // 0 is the getIntExtra default and means no icon resource was passed.
        if (icon != 0) {
            binding.ivName.setImageResource(icon)
        }
        // None of these three names has an entry in the help map below, so the help link is hidden
        // for them.
        if (name == getString(R.string.iTour19) ||
            name == getString(R.string.iTour80s) ||
            name == "BrandSound01"
        ) {
            binding.tvHelp.visibility = View.GONE
        }
        onClick()
    }

    private fun onClick() {
        binding.apply {
            tvHelp.setOnClickListener {
                // Only three names map to a help file prefix; for any other name the lookup gives
                // null and the click does nothing. Example: the R.string.iTourZ50S name with
                // languageType "zh-CN" gives t1_cn.html, and any other language gives t1_en.html.
                val map = mapOf(
                    getString(R.string.iTour22Pro) to "t2",
                    getString(R.string.iTourZ50S) to "t1",
                    getString(R.string.iTourTX06) to "glass"
                )
                val ok = map[name]
                ok?.also {
                    val lan = if (AppUtil.languageType == "zh-CN") {
                        "_cn.html"
                    } else {
                        "_en.html"
                    }
                    val fileName = "$it$lan"
                    startActivity(
                        Intent(this@GoSettingActivity, WebViewFileActivity::class.java).putExtra(
                            "fileName",
                            fileName
                        )
                    )
                }

            }
            tvGoSetting.setOnClickListener {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                startActivity(intent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivers the event on the UI thread, so finish() is called from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tx06Event(it: Tex06Event) {
        if (it.connect) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun z50sEvent(it: Z50sEvent) {
        if (it.connect) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(it: MChatEvent) {
        if (it.isConnected) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(it: TwsDisconnectEvent) {
        if (!it.isConnected) {
            finish()
        }
    }
}
