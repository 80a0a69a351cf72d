/*
 * Forwards to the supplied owner producer on each invoke without caching, so any caching is left
 * to that producer.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedViewModelsDefault2
 ( private val ownerProducer:Function0<ViewModelStoreOwner>):Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
 }
