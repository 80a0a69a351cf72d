/*
 * Returns the same fragment on every call, for use as a ViewModel owner producer.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(private val ownerProducer: Fragment)  : () -> Fragment {
    override fun invoke() = ownerProducer
}
