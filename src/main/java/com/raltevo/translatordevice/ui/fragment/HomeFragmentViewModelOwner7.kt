/*
 * Casts the producer's result to ViewModelStoreOwner; a null result or any other type throws.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelOwner7(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
