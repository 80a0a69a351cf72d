/*
 * Function object returning view-model CreationExtras, taken from the producer first and from the
 * lazily resolved owner only as a fallback.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentViewModelExtras9(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * A producer result that is non-null but not CreationExtras makes the cast throw
     * ClassCastException.
     */
    override fun invoke(): CreationExtras {
        // Produced extras win; otherwise the owner's defaults, or empty extras
        val extras = extrasProducer?.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        // Accessing the value forces the owner's creation the first time.
        val hasDefaultViewModelProviderFactory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
