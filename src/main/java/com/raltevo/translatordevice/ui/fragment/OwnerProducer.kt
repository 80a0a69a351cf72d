/*
 * Delegates to the wrapped producer on each call, so whatever it returns becomes the
 * ViewModelStoreOwner.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

data class OwnerProducer(val ownerProducer: () -> ViewModelStoreOwner):()-> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }

}
