/*
 * Supplies the ViewModelStore of a lazily resolved owner; reading the Lazy value here resolves the
 * owner on first use.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedViewModelsDefault3
 ( private val ownerDelegate:Lazy<ViewModelStoreOwner>):Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
 }
