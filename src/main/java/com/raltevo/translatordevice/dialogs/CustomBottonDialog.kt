/*
 * Builds a dialog around a caller-supplied view and theme that a touch outside closes.
 */
package com.raltevo.translatordevice.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/** A dialog pinned to the bottom of the screen, full width, showing the given view. */
class CustomBottonDialog(context: Context, view: View, themeResId: Int) : Dialog(context, themeResId) {
    init {
        (view.parent as? ViewGroup)?.removeView(view)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        // window may be null; then the theme's gravity and size stay.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
