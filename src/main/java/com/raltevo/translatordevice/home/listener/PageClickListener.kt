/*
 * Generic callback for a long click, passing the position, the item of type T and its View.
 */
package com.raltevo.translatordevice.home.listener

import android.view.View

interface PageClickListener<T> {
     fun onLongClickItem(
        position: Int,
        data: T,
        view: View
    )
}
