/*
 * Uses the extras from the given producer. When the producer is null, it falls back to the
 * activity's default view-model creation extras.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public inline fun ComponentActivity.viewModelExtrasOf(
    noinline extrasProducer: (() -> CreationExtras)?
): CreationExtras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
