/*
 * Supplies the activity's ViewModelStore each time it is invoked, acting as a store producer
 * function.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class OfflineDownloadActivityViewModelsDefault2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
