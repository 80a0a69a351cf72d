/*
 * Shows the connection explanation for one device model. newInstance puts the type string into the
 * arguments, and init reads it back to pick the icon for ivIcon. Only the "iTour  TX06" type also
 * replaces tvText; the other types keep the layout's text.
 */
package com.raltevo.translatordevice.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentGuideExplainBinding

class GuideExplainFragment : BaseFragment<FragmentGuideExplainBinding>() {


    private var type=""

    companion object {
        private const val ARG_TYPE = "type"
        fun newInstance(type: String): GuideExplainFragment {
            val fragment = GuideExplainFragment()
            val args = Bundle()
            args.putString(ARG_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideExplainBinding {
        hasLayoutTop = false
        return FragmentGuideExplainBinding.inflate(layoutInflater)
    }

    override fun init() {
        arguments?.let {
            // Without the key, toString on null gives "null", which matches no type, so the
            // layout's icon stays.
            type = it.getString(ARG_TYPE).toString()
        }
        // Comparisons use exact string equality, so an unknown type leaves both views unchanged.
        if (type == "iTour 22 Pro"){
            binding.ivIcon.setImageResource(R.drawable.guide_22)
        }else if (type == "iTour 80S"){
            binding.ivIcon.setImageResource(R.drawable.guide_80)

        }else if (type == "iTour 19"){
            binding.ivIcon.setImageResource(R.drawable.guide_19)
        }else if (type == "iTour  TX06"){
            binding.ivIcon.setImageResource(R.drawable.icon_find_06)
            binding.tvText.text = getString(R.string.iTourTX06连接说明)
        }else if (type == "Z50S Pro Max"){
            binding.ivIcon.setImageResource(R.drawable.icon_find_50)

        }
    }




}
