/*
 * Supplies CreationExtras from the given producer, falling back to the activity's default extras
 * when the producer is absent or returns null.
 */
package com.raltevo.translatordevice.vosk.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasGetter6(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val thisViewModels: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke() =
        extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
