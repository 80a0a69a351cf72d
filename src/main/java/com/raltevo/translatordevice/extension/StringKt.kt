/*
 * Small helpers: a near-end scroll trigger for paging, a language-label trimmer, an
 * application-wide short toast and an empty-string factory.
 */
package com.raltevo.translatordevice.extension

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.app.ITourBudsApplication

// region other
fun LinearLayoutManager.onRecyclerViewScrolled(dy: Int, loadData: () -> Unit) {
    when {
        // With 20 items, loading starts once position 17 is visible, and only on downward scroll.
        findLastVisibleItemPosition() >= itemCount - 3 -> when {
            dy > 0 -> loadData()
            else -> Unit
        }
        else -> Unit
    }
}// endregion

fun String.trimLan() = this
    .substringBefore("（")
    .substringBefore("(")

fun String.toast(){
    Toast.makeText(ITourBudsApplication.getInstance(), this, Toast.LENGTH_SHORT).show()
}

fun String.Companion.empty(): String = ""
