/*
 * Returns the activity's own view-model store, where view models scoped to this activity are kept.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public inline fun ComponentActivity.viewModelStoreOf(): ViewModelStore {
    return viewModelStore
}
