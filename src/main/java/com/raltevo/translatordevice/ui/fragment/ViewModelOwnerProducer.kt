/*
 * Forwards each call to the wrapped producer, so each call gets whatever owner that producer
 * returns.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer()
}
