/*
 * Shows a screen inflated from ActivityNewLoginBinding with hasLayoutTop off, and fills its
 * welcome text from two string resources.
 */
package com.raltevo.translatordevice.login

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityNewLoginBinding

class NewLoginActivity : BaseBindingActivity<ActivityNewLoginBinding>() {
    override fun init() {
        // Joins the two strings directly, with no separator between them.
        binding.tvWelcome.text = getString(R.string.welcome) + getString(R.string.ITOURBUDS)
    }

    override fun createBinding(): ActivityNewLoginBinding {
        // Cleared before the binding is inflated and returned.
        hasLayoutTop = false
        return ActivityNewLoginBinding.inflate(layoutInflater)
    }
}
