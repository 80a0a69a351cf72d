/*
 * Shows a product-found screen for the device model passed in the "type" extra and moves the user
 * on when tapped. init reads the model string and picks the matching image and name. It then sets
 * one click listener on the layer. For the 80S and 19 models, the listener first checks a pairing
 * flag and, when it is false, shows a binding popup anchored on the title. Otherwise it opens
 * ThanksActivity or NewMainHomeActivity, chosen by Condition.isFirstTime(), and finishes.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityDiscoveringProductsBinding
import com.raltevo.translatordevice.dialogs.DeviceBindingXPopup
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.utils.Condition

class DiscoveringProductsActivity : BaseBindingActivity<ActivityDiscoveringProductsBinding>() {
    /**
     * Model string from the launching intent. It is compared by exact text in init and in the
     * click listener, and is also forwarded to the popup and to the next screen.
     */
    private var type = ""
    private val vm by viewModels<HomeViewModel>()


    override fun createBinding() = ActivityDiscoveringProductsBinding.inflate(layoutInflater).apply { hasLayoutTop = false }

    override fun init() {
        vm.checkAccess()
        // getStringExtra returns null when the extra is missing, and Kotlin's toString on null
        // gives the text "null", so type is never null. Such a value matches no branch below, so
        // the layout keeps its own image and name, and a tap goes straight to the next screen.
        type = intent.getStringExtra("type").toString()
        if(type=="iTour 80S"){
            //80s
            binding.ivName.setImageResource(R.drawable.icon_find_80)
            binding.tvName.text = getString(R.string.iTour80s)
        }else if(type=="iTour 22 Pro"){
            //22 Pro
            binding.ivName.setImageResource(R.drawable.icon_find_22)
            binding.tvName.text = getString(R.string.iTour22Pro)
        }else if(type=="iTour 19"){
            binding.ivName.setImageResource(R.drawable.icon_find_19)
            binding.tvName.text = getString(R.string.iTour19)
        }else if(type=="iTour  TX06"){
            binding.ivName.setImageResource(R.drawable.icon_06)
            binding.tvName.text = getString(R.string.iTourTX06)
        }else if(type=="Z50S Pro Max"){
            binding.ivName.setImageResource(R.drawable.icon_z50s)
            binding.tvName.text = getString(R.string.iTourZ50S)
        }

        // The isFirstTime branch only decides the target screen: false leads to ThanksActivity and
        // true to NewMainHomeActivity, and both receive type. For example, type "iTour 19" with
        // isPair19() false shows the popup and leaves this screen open. Any model other than 80S
        // and 19 skips the pairing check and always navigates.
        binding.layer.setOnClickListener{
            Log.d("发现产品--->","Condition.isFirstTime()==="+Condition.isFirstTime().toString())
            if (!Condition.isFirstTime()){
                Log.d("发现产品--->","type==="+type)
                if(type=="iTour 80S"){
                    if (!Condition.isPair80s()){
                        showPariDialog(binding.tvTitle)
                    }else{
                        startActivity(Intent(this, ThanksActivity::class.java).putExtra("type",type))
                        // finish removes this screen, so pressing Back on the next one does not
                        // return here.
                        finish()
                    }
                }else if(type=="iTour 19"){
                    if (!Condition.isPair19()){
                        showPariDialog(binding.tvTitle)
                    }else{
                        startActivity(Intent(this, ThanksActivity::class.java).putExtra("type",type))
                        finish()
                    }
                }else{
                    startActivity(Intent(this, ThanksActivity::class.java).putExtra("type",type))
                    finish()
                }
            }else{
                if(type=="iTour 80S"){
                    if (!Condition.isPair80s()){
                        showPariDialog(binding.tvTitle)
                    }else{
                        startActivity(Intent(this,NewMainHomeActivity::class.java).putExtra("type",type))
                        finish()
                    }
                }else if(type=="iTour 19"){
                    if (!Condition.isPair19()){
                        showPariDialog(binding.tvTitle)
                    }else{
                        startActivity(Intent(this,NewMainHomeActivity::class.java).putExtra("type",type))
                        finish()
                    }
                }else{
                    startActivity(Intent(this,NewMainHomeActivity::class.java).putExtra("type",type))
                    finish()
                }

            }
        }
    }

    /**
     * Builds a new popup on each call, anchors it at the given view and passes the current type to
     * DeviceBindingXPopup.
     */
    private fun showPariDialog(view:View) {
        XPopup.Builder(this)
            .watchView(view)
            .atView(view)
            .asCustom(DeviceBindingXPopup(this,type))
            .show()
    }

}
