/*
 * Supplies creation extras for a ViewModel. It returns the given producer's result when that
 * producer exists and returns non-null, and otherwise falls back to the activity's default
 * creation extras.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class OfflineDownloadActivityViewModelsDefault3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return if (extras != null) {
            extras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
