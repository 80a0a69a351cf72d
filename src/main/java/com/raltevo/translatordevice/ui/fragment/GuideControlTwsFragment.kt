/*
 * Shows a fixed control guide screen with no arguments and an empty init, so the inflated layout
 * appears as is.
 */
package com.raltevo.translatordevice.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentGuideControlTwsBinding

class GuideControlTwsFragment : BaseFragment<FragmentGuideControlTwsBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideControlTwsBinding {
        // The BaseFragment flag hasLayoutTop is cleared while the binding is created, not in init.
        hasLayoutTop = false
        return FragmentGuideControlTwsBinding.inflate(layoutInflater)
    }

    override fun init() {

    }


}
