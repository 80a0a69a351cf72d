/*
 * Wraps a fragment in a function object that returns that same fragment on every call.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment

data class FragmentProducer(val thisViewModels: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }

}
