package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 自定义的 ViewModelCreationExtrasProducer 实现
 */
class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Caller-provided extras win; without a producer the activity's default creation extras
        // are used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
