/*
 * Returns the activity's ViewModelStore whenever invoked, as a zero-argument function for lazy
 * lookups.
 */
package com.raltevo.translatordevice.setting.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
