/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, as a
 * zero-argument function object.
 */
package com.raltevo.translatordevice.vosk.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter1(private val thisViewModels: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = thisViewModels.defaultViewModelProviderFactory
}
