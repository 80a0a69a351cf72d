/*
 * Wraps the application's WindowManager so overlay views can be attached, repositioned and
 * detached, with each call returning true on success and false when the window manager throws. One
 * shared instance is created on the first getInstance call and reused after that. It keeps only
 * the application context, so the context passed in is not retained.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.view.View
import android.view.WindowManager

/** Adds, moves and removes floating overlay views through the system WindowManager. */
class FloatingManager private constructor(context: Context) {
    private val windowManager: WindowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun addView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            windowManager.addView(view, params)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun removeView(view: View): Boolean {
        return try {
            windowManager.removeView(view)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun updateView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            windowManager.updateViewLayout(view, params)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {
        @Volatile
        private var instance: FloatingManager? = null

        @JvmStatic
        fun getInstance(context: Context): FloatingManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two racing threads from each constructing
            // one.
            return instance ?: synchronized(this) {
                instance ?: FloatingManager(context).also { instance = it }
            }
        }
    }
}
