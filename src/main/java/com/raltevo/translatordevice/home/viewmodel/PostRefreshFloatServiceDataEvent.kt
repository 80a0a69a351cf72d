/*
 * Posts a RefreshFloatServiceDataEvent on the default EventBus so subscribers refresh
 * floating-service data.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent

import org.greenrobot.eventbus.EventBus

internal suspend fun postRefreshFloatServiceDataEvent() {
    EventBus.getDefault().post(RefreshFloatServiceDataEvent())
}
