/*
 * Function object that supplies view-model CreationExtras, consulting the lazy owner only when the
 * producer yields nothing.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentViewModelExtras4(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * A non-null producer result of another type makes the cast throw ClassCastException.
     */
    override fun invoke(): CreationExtras {
        // Produced extras win; otherwise the owner's defaults, or empty extras
        val extras = extrasProducer?.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        // Reading the delegate's value creates the owner on first access.
        val hasDefaultViewModelProviderFactory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
