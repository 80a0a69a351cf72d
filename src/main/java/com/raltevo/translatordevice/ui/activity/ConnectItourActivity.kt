/*
 * Opens the system Bluetooth settings from its button and records that it did. When the user comes
 * back, onResume starts SearchActivity and closes this screen, so the search runs again with
 * whatever devices are now connected.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import android.provider.Settings
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityConnectItourBinding

/**
 * Shown by the device search when no earbuds are connected over Bluetooth: it sends the user to
 * the system Bluetooth settings and, on return, runs the search again.
 */
class ConnectItourActivity : BaseBindingActivity<ActivityConnectItourBinding>() {
    /**
     * Set only by the button, so the onResume that follows creation does nothing.
     */
    private var wentToSettings = false

    override fun createBinding(): ActivityConnectItourBinding {
        hasLayoutTop = true
        return ActivityConnectItourBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle("")
        binding.goSettings.setOnClickListener {
            wentToSettings = true
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }

    override fun onResume() {
        super.onResume()
        if (wentToSettings) {
            // Cleared before relaunching, so a later onResume cannot start the search a second
            // time.
            wentToSettings = false
            startActivity(Intent(this, SearchActivity::class.java))
            // Finishing removes this screen, so going back from SearchActivity does not return
            // here.
            finish()
        }
    }
}
