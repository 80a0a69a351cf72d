/*
 * Function object that supplies the CreationExtras for creating a view model, asking the lazily
 * resolved owner only when the producer gives nothing.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentViewModelExtras14(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * A producer that returns a non-null value other than CreationExtras makes the cast throw
     * ClassCastException.
     */
    override fun invoke(): CreationExtras {
        // Produced extras win; otherwise the owner's defaults, or empty extras
        val extras = extrasProducer?.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        // Reading the value forces the owner's creation on first access.
        val hasDefaultViewModelProviderFactory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
