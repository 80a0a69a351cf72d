/*
 * Returns the activity's ViewModelStore each time it is invoked, for code that expects a store
 * supplier function.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
