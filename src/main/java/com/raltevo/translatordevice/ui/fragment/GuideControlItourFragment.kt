/*
 * Shows a fixed control guide screen: createBinding inflates the layout and init is empty, so no
 * arguments are read and no views change after inflation.
 */
package com.raltevo.translatordevice.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentGuideControlItourBinding

class GuideControlItourFragment : BaseFragment<FragmentGuideControlItourBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideControlItourBinding {
        return FragmentGuideControlItourBinding.inflate(layoutInflater)
    }

    override fun init() {

    }


}
