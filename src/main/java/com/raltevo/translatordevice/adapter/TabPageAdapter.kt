/*
 * Supplies the four main tabs of a ViewPager2 (home, record, find and settings), creating a new
 * fragment for each position.
 */
package com.raltevo.translatordevice.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.raltevo.translatordevice.ui.fragment.FindFragment
import com.raltevo.translatordevice.ui.fragment.HomeFragment
import com.raltevo.translatordevice.ui.fragment.RecordFragment
import com.raltevo.translatordevice.ui.fragment.SettingFragment

class TabPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment {
        // Positions above 2 fall to else, so position 3 gives SettingFragment.
        return when (position) {
           0-> HomeFragment()
           1-> RecordFragment()
           2-> FindFragment()
            else->SettingFragment()
        }
    }
}
