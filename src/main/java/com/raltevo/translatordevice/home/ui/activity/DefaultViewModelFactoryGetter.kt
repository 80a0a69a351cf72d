/*
 * Supplies the activity's default ViewModel factory as a no-argument function, reading it on every
 * invoke rather than once.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryGetter(private val viewModelsActivity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = viewModelsActivity.defaultViewModelProviderFactory
}
