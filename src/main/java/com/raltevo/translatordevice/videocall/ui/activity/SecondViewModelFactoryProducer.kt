/*
 * Returns the activity's default ViewModel factory when invoked, matching the factory-producer
 * function type that viewModels accepts.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SecondViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
