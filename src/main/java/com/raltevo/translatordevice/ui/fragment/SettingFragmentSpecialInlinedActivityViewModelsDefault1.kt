/*
 * Supplies the host activity's ViewModelStore, so ViewModels taken from it are activity-scoped;
 * requireActivity throws if the fragment is not attached.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedActivityViewModelsDefault1
 (  private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
   val activity = fragment.requireActivity()
   return activity.viewModelStore
  }
 }
