/*
 * Supplies the activity's default ViewModel factory each time it is invoked, acting as a factory
 * producer function.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class OfflineDownloadActivityViewModelsDefault1(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
