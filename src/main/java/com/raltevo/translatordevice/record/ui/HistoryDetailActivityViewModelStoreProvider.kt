/*
 * Returns the activity's ViewModelStore on each call instead of capturing it at construction.
 */
package com.raltevo.translatordevice.record.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HistoryDetailActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
