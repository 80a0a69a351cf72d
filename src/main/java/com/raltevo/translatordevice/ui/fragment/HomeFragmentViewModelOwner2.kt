/*
 * Casts whatever the producer returns to ViewModelStoreOwner, so null or any other type throws.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelOwner2(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
