/*
 * Hands out the activity's default ViewModel factory, reading it each time the function is called
 * rather than at construction.
 */
package com.raltevo.translatordevice.record.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HistoryDetailActivityDefaultFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
