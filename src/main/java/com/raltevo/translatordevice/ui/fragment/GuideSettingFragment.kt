/*
 * Shows one settings tip for a device model, selected by a type string stored in the fragment
 * arguments. newInstance writes that string under ARG_TYPE, and init reads it back and fills three
 * views together: tvText with a title, tvCount with its explanation and iv with a matching image.
 * Each branch sets all three, so a known type never leaves a title paired with another model's
 * text or image.
 */
package com.raltevo.translatordevice.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentGuideSettingBinding
import com.raltevo.translatordevice.utils.MultiLanguageUtil

class GuideSettingFragment : BaseFragment<FragmentGuideSettingBinding>() {

    private var type = ""

    companion object {
        private const val ARG_TYPE = "type"
        fun newInstance(type: String): GuideSettingFragment {
            val fragment = GuideSettingFragment()
            val args = Bundle()
            args.putString(ARG_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideSettingBinding {
        hasLayoutTop = false
        return FragmentGuideSettingBinding.inflate(layoutInflater)
    }

    override fun init() {

        arguments?.let {
            // A missing key becomes the text "null", so no branch matches and all three views keep
            // their layout content.
            type = it.getString(ARG_TYPE).toString()
        }
        if (type == "iTour 22 Pro") {
            binding.tvText.text=getString(R.string.出厂设置)
            binding.tvCount.text=getString(R.string.出厂设置说明)
            binding.iv.setImageResource(R.drawable.icon_find_22)
        } else if (type == "iTour 80S") {
            binding.tvText.text=getString(R.string.降噪模式)
            binding.tvCount.text=getString(R.string.降噪模式说明)
            binding.iv.setImageResource(R.drawable.icon_noise)
        } else if (type == "iTour 19") {
            binding.tvText.text=getString(R.string.启动siri)
            binding.tvCount.text=getString(R.string.启动siri说明)
            binding.iv.setImageResource(R.drawable.icon_noies_19)
        } else if (type == "iTour  TX06"){
            binding.tvText.text=getString(R.string.充电仓使用)
            binding.tvCount.text=getString(R.string.充电仓说明)
            if (MultiLanguageUtil.isCN()){
                binding.iv.setImageResource(R.drawable.icon_use_cn)
            }else{
                binding.iv.setImageResource(R.drawable.icon_use_en)

            }
        } else if (type == "Z50S Pro Max"){
            binding.tvText.text=getString(R.string.配对使用)
            binding.tvCount.text=getString(R.string.z50配对说明)
            binding.iv.setImageResource(R.drawable.icon_pair_50)
        }
    }


}
