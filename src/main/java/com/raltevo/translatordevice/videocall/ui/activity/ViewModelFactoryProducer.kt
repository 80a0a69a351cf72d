/*
 * Returns the activity's default ViewModel factory when invoked, in the factory-producer form that
 * viewModels accepts.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
