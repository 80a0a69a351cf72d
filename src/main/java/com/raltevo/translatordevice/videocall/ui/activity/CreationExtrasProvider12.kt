/*
 * Supplies the CreationExtras used to build a view model for the held activity, as a zero-argument
 * function that reads its inputs only when invoked.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider12(extrasProducer: Function0<CreationExtras?>?, activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
	private final val extrasProducer: Function0<CreationExtras?>?
	private final val activity: ComponentActivity

	init {
		this.extrasProducer = extrasProducer
		this.activity = activity
	}

	override fun invoke(): CreationExtras {
		val extrasProducer = extrasProducer
		return if (extrasProducer != null) {
			// The producer's result wins when it is non-null; a null result falls back to the
			// activity's default extras, as does a missing producer.
			extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
		}
		else {
			activity.defaultViewModelCreationExtras
		}
	}
}
