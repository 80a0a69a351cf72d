/*
 * Chooses the ViewModelProvider.Factory for a ViewModel held by a lazily resolved owner, taking
 * the owner's default factory when it has one.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedViewModelsDefault5
 ( private val fragment:Fragment,private val ownerDelegate:Lazy<ViewModelStoreOwner>):Lambda<ViewModelProvider.Factory>(0),
  Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
   val owner: ViewModelStoreOwner = ownerDelegate.value
   // Owners without a default factory fall back to the fragment's own default factory.
   return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
  }
 }
