/*
 * Produces CreationExtras for an activity-scoped ViewModel, preferring the supplied producer and
 * otherwise using the host activity's defaults.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialInlinedActivityViewModelsDefault2
 (private val extrasProducer:Function0<CreationExtras>?,private val fragment: Fragment) : Lambda<CreationExtras>(0),
  Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
   extrasProducer?.invoke()?.let{
    return it
   }
   // Reached only when no producer was given; throws if the fragment is detached.
   val activity = fragment.requireActivity()
   return activity.defaultViewModelCreationExtras
  }
 }
