/*
 * Feeds a ViewPager from a fixed fragment list, treating a null list as empty.
 */
package com.raltevo.translatordevice.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** ViewPager adapter over a fixed list of fragments. */
class CommonFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount is 0 for a null list, so the pager asks for no item and the !! is not reached.
     */
    override fun getItem(position: Int): Fragment = fragments!![position]

    override fun getCount(): Int = fragments?.size ?: 0
}
