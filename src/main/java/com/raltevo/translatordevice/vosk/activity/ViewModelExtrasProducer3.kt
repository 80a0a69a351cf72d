/*
 * Supplies CreationExtras for a ViewModel lookup: the given producer's result when one was passed,
 * otherwise the activity's default creation extras.
 */
package com.raltevo.translatordevice.vosk.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer3(private val extrasProducer: (() -> CreationExtras)?, private val activity:
ComponentActivity)
    : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
