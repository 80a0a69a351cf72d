package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 自定义的 ViewModelFactoryProducer 实现
 */
class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Supplies the activity's default factory so view models are built the same way a plain
        // viewModels() call would build them.
        return activity.defaultViewModelProviderFactory
    }
}
