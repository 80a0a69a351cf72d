package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 自定义的 ViewModelStoreProducer 实现
 */
class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Scopes view models to this activity's store, so they live until the activity is
        // finished, not merely recreated.
        return activity.viewModelStore
    }
}
