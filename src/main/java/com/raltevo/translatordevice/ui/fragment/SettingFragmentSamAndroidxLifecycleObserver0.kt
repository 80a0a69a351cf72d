/*
 * Adapts a function to an androidx Observer, forwarding each onChanged value to it, with equality
 * and hashing taken from the wrapped function.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SettingFragmentSamAndroidxLifecycleObserver0(
  private val function: (Any?) -> Unit
 ) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(p0: Any?): Unit = function(p0)

  override fun equals(other: Any?): Boolean {
   val thisFunction = getFunctionDelegate()
   // Equal only to another Observer that is also a FunctionAdapter with an equal function
   // delegate.
   return     if (other !is Observer<*> || other !is FunctionAdapter) {
    return false
   } else thisFunction == other.functionDelegate
  }

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun getFunctionDelegate(): Function<*> = function
 }
