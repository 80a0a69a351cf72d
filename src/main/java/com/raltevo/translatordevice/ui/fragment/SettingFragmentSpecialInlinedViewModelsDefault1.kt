/*
 * Returns the fragment itself, making it the default owner whose store holds the ViewModels.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedViewModelsDefault1
 (  private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = fragment
 }
