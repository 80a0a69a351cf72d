package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(val extrasProducer: (() -> CreationExtras)?,
                             private val activity: ComponentActivity
):Function0<CreationExtras> {

    /**
     * Uses the given extras producer if there is one; otherwise falls back to the activity's
     * default creation extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
