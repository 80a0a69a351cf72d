/*
 * Returns the activity's default view-model provider factory as is, with no wrapping or extra
 * setup.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public inline fun ComponentActivity.viewModelFactoryOf(): ViewModelProvider.Factory {
    return defaultViewModelProviderFactory
}
