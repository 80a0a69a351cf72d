/*
 * Suspends until everything downloadVideoOnClick starts in this scope has completed.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.data.SupportData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

// Downloads the clicked video in the background so later taps can play the local copy.
internal suspend fun OnVideoClickCoroutine(listener: ItemLocalClickListener, videoUrl: String, data: SupportData) {
    // A mutable holder, so downloadVideoOnClick can read or replace the URL.
    val url = Ref.ObjectRef<String>()
    url.element = videoUrl
    coroutineScope { downloadVideoOnClick(listener, url, data).invoke(this) }
}
