/*
 * Resolves a string resource through the current top activity when there is one, otherwise through
 * the application instance.
 */
package com.raltevo.translatordevice.base

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.raltevo.translatordevice.app.ITourBudsApplication
import java.lang.ref.WeakReference

fun getString(resId: Int): String {
    val activity: Activity? = WeakReference(ActivityUtils.getTopActivity()).get()
    return activity?.getString(resId) ?: ITourBudsApplication.getInstance().getString(resId)
}
