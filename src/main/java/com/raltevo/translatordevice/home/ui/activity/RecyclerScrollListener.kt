/*
 * Only the change into SCROLL_STATE_DRAGGING acts, so a fling or settle after the drag does not
 * call the input method again.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/** Hides the soft keyboard as soon as the user starts dragging the list. */
class RecyclerScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The as? cast and ?. turn a missing InputMethodManager into a no-op.
            val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(recyclerView.windowToken, 0)
        }
    }
}
