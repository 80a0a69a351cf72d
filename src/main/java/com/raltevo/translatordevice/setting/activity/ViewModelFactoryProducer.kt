/*
 * Supplies the activity's default view model factory each time it is invoked, as a zero-argument
 * function.
 */
package com.raltevo.translatordevice.setting.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
