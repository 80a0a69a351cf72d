/*
 * Supplies the host activity's default ViewModelProvider.Factory for building activity-scoped
 * ViewModels; invoking it before the fragment is attached throws.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedActivityViewModelsDefault3
 (  private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
   val activity = fragment.requireActivity()
   return activity.defaultViewModelProviderFactory
  }
 }
