/*
 * A zero-argument function that gives back the activity's ViewModelStore whenever it is invoked.
 */
package com.raltevo.translatordevice.vosk.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter5(private val thisViewModels: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = thisViewModels.viewModelStore
}
