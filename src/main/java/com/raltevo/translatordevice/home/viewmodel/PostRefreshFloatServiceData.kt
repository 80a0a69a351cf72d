/*
 * Posts a new RefreshFloatServiceDataEvent on the default EventBus so subscribers reload
 * floating-service data.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent

import org.greenrobot.eventbus.EventBus

internal fun postRefreshFloatServiceData() {
    EventBus.getDefault().post(RefreshFloatServiceDataEvent())
}
