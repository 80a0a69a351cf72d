/*
 * Function object that returns the fragment it was constructed with on every call.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment

class HomeFragmentViewModelFragment6(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
