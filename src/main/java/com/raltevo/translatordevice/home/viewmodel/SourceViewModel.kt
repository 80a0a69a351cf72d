/*
 * The LiveData lives in the companion object, and @JvmField exposes it to Java as a static field.
 */
package com.raltevo.translatordevice.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the English source text of the latest recognised segment, shared app-wide. */
class SourceViewModel : ViewModel() {
    companion object {
        @JvmField
        val enData = MutableLiveData<String>()
    }
}
