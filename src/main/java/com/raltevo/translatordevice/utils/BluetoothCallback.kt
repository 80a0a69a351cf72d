/*
 * Logs MediaRouter route selection, unselection and changes under the BluetoothCallback tag, and
 * nothing more. Callbacks it does not override stay the empty SimpleCallback ones.
 */
package com.raltevo.translatordevice.utils

import android.media.MediaRouter
import android.util.Log

/**
 * Logs changes of the live-audio route (e.g. a bluetooth headset being selected or removed).
 */
class BluetoothCallback : MediaRouter.SimpleCallback() {

    override fun onRouteSelected(router: MediaRouter?, type: Int, info: MediaRouter.RouteInfo?) {
        // A null route is logged with the name null.
        Log.d(TAG, "route selected: ${info?.name} type=$type")
    }

    override fun onRouteUnselected(router: MediaRouter?, type: Int, info: MediaRouter.RouteInfo?) {
        Log.d(TAG, "route unselected: ${info?.name} type=$type")
    }

    override fun onRouteChanged(router: MediaRouter?, info: MediaRouter.RouteInfo?) {
        Log.d(TAG, "route changed: ${info?.name}")
    }

    companion object {
        private const val TAG = "BluetoothCallback"
    }
}
