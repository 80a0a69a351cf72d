/*
 * Returns the same fragment, the one it was built with, on every call.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment

class ViewModelFactoryFragment(private val producer: Fragment) : () -> Fragment {
    override fun invoke() = producer
}
