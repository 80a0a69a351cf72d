/*
 * Reads the activity's default ViewModel factory each time it is invoked, not once at
 * construction.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
