/*
 * Supplies the three pages of a ViewPager2 guide screen, creating a fresh fragment per position
 * and passing the device type string to each page that takes it. Position 1 picks its control page
 * by matching the type string exactly.
 */
package com.raltevo.translatordevice.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.raltevo.translatordevice.ui.fragment.GuideControlFragment
import com.raltevo.translatordevice.ui.fragment.GuideControlItourFragment
import com.raltevo.translatordevice.ui.fragment.GuideControlTwsFragment
import com.raltevo.translatordevice.ui.fragment.GuideExplainFragment
import com.raltevo.translatordevice.ui.fragment.GuideSettingFragment

class GuideTabAdapter(
    fragmentActivity: FragmentActivity,
    private var type: String
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = 3 // Tab数量

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls into the else branch, so position 2 yields the
        // settings page.
        return when (position) {
            0 -> GuideExplainFragment.newInstance(type)
            1 -> {
                // Comparisons are exact and case-sensitive, so any other spelling falls through to
                // GuideControlFragment with the type passed in.
                if(type=="iTour 22 Pro"){
                    GuideControlTwsFragment()
                }else if (type=="iTour 19") {
                    GuideControlItourFragment()
                }else{
                    GuideControlFragment.newInstance(type)
                }
            }
            else -> GuideSettingFragment.newInstance(type)
        }
    }
}
