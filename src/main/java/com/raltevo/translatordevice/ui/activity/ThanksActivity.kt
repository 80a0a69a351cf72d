/*
 * Shows a device image and name chosen by the type extra, then passes the same type on to
 * GuideActivity and closes itself when tvNext is tapped.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityThanksBinding

class ThanksActivity : BaseBindingActivity<ActivityThanksBinding>() {

    private var type = ""

    override fun createBinding(): ActivityThanksBinding {
        hasLayoutTop = false
        return ActivityThanksBinding.inflate(layoutInflater)
    }

    override fun init() {
        // getStringExtra returns null when the extra is missing, and toString turns that into the
        // text null, which matches no branch below, so the layout's default image and name remain
        // and GuideActivity receives that text.
        type = intent.getStringExtra("type").toString()
        when (type) {
            "iTour 80S" -> {
                binding.ivName.setImageResource(R.drawable.icon_find_80)
                binding.tvName.text = getString(R.string.iTour80s)
            }

            "iTour 22 Pro" -> {
                binding.ivName.setImageResource(R.drawable.icon_find_22)
                binding.tvName.text = getString(R.string.iTour22Pro)
            }

            "iTour 19" -> {
                binding.ivName.setImageResource(R.drawable.icon_find_19)
                binding.tvName.text = getString(R.string.iTour19)
            }
            "iTour  TX06" -> {
                binding.ivName.setImageResource(R.drawable.icon_tx06_black)
                binding.tvName.text = getString(R.string.iTourTX06)
            }
            "Z50S Pro Max" -> {
                binding.ivName.setImageResource(R.drawable.icon_z50s)
                binding.tvName.text = getString(R.string.iTourZ50S)
            }
        }
        binding.tvNext.setOnClickListener {
            startActivity(Intent(this, GuideActivity::class.java).putExtra("type",type))
            // Finishing removes this screen from the back stack, so back from GuideActivity does
            // not return here.
            finish()
        }
    }
}
