package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.utils.AppUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Downloads the clicked video on the IO dispatcher; the url is read only when the download starts.
internal fun downloadVideoOnClick(
    listener: ItemLocalClickListener,
    videoUrl: Ref.ObjectRef<String>,
    data: SupportData
): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) {
        // Any failure is only printed, so the coroutine ends quietly and the user gets no message
        // from here.
        try {
            // The url is read from the ref at this point, so a value set after launch but before
            // this line is used.
            listener.downloadVideo(videoUrl.element, AppUtil.DOWNLOAD_PATH, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
