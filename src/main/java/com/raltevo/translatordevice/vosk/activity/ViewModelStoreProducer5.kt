/*
 * Supplies the activity's ViewModelStore as a function value, so ViewModels share that activity's
 * store and lifetime.
 */
package com.raltevo.translatordevice.vosk.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer5(private val activity:
                              ComponentActivity)
    : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
