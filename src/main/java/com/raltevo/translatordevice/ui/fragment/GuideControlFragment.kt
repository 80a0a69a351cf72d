/*
 * Shows the control guide for one device model, chosen by a type string stored in the fragment
 * arguments. newInstance writes the string under ARG_TYPE, and init reads it back. For two known
 * models, init hides bgView and shows iv06 with an image picked by model and by whether
 * MultiLanguageUtil reports Chinese.
 */
package com.raltevo.translatordevice.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentGuideControlBinding
import com.raltevo.translatordevice.utils.MultiLanguageUtil

class GuideControlFragment : BaseFragment<FragmentGuideControlBinding>() {


    companion object {
        private const val ARG_TYPE = "type"
        fun newInstance(type: String): GuideControlFragment {
            val fragment = GuideControlFragment()
            val args = Bundle().apply {
                putString(ARG_TYPE, type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var type = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideControlBinding {
        return FragmentGuideControlBinding.inflate(layoutInflater)
    }

    override fun init() {

        arguments?.let {
            // A missing key gives null, and null.toString() yields the text "null", so type then
            // matches no branch.
            type = it.getString(ARG_TYPE).toString()
        }
        Log.d("type",type)
        // Matching is exact, including the double space, so callers must pass this string
        // unchanged. Any other type leaves bgView and iv06 as the layout sets them.
        if (type == "iTour  TX06"){
            binding.bgView.visibility=View.GONE
            binding.iv06.visibility=View.VISIBLE
            if (MultiLanguageUtil.isCN()){
                binding.iv06.setImageResource(R.drawable.icon_fragment_cn06)
            }else{
                binding.iv06.setImageResource(R.drawable.icon_fragment_en06)
            }

        }else if (type == "Z50S Pro Max"){
            binding.bgView.visibility=View.GONE
            binding.iv06.visibility=View.VISIBLE
            if (MultiLanguageUtil.isCN()){
                binding.iv06.setImageResource(R.drawable.icon_fragment_cn50)
            }else{
                binding.iv06.setImageResource(R.drawable.icon_fragment_en50)
            }
        }



    }


}
