/*
 * Each call to run posts a new RefreshFloatServiceDataEvent on the default EventBus for its
 * subscribers to handle.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class RefreshFloatServiceCoroutine {
    suspend fun run(scope: CoroutineScope) {
        EventBus.getDefault().post(RefreshFloatServiceDataEvent())
    }
}
