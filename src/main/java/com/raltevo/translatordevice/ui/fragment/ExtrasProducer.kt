/*
 * Supplies CreationExtras for a view-model lookup. An explicit producer wins; otherwise the
 * owner's default extras are used, or CreationExtras.Empty when the owner has no default factory.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

data class ExtrasProducer(val extrasProducer: (() -> CreationExtras)?,val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {


    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when extrasProducer is null or returns null.
        return (extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            return when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        })

    }

}
