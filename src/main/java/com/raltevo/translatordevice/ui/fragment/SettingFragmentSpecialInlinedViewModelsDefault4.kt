/*
 * Produces CreationExtras for a ViewModel held by a lazily resolved owner: a supplied producer
 * takes precedence, then the owner's default extras.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedViewModelsDefault4
 (private val extrasProducer:Function0<CreationExtras>?,private val ownerDelegate: Lazy<ViewModelStoreOwner>):Lambda<CreationExtras>(0),
  Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
   extrasProducer?.invoke()?.let{
    return it
   }
   val owner = ownerDelegate.value
   // Owners without default-factory support get CreationExtras.Empty, so no default extras are
   // passed.
   return if (owner is HasDefaultViewModelProviderFactory) {
    owner.defaultViewModelCreationExtras
   } else{
    CreationExtras.Empty
   }
  }
 }
