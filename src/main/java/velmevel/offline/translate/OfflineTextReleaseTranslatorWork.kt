/*
 * Clears nmtInit before releasing, so the flag is off even when OfflineNMT.release() throws; that
 * exception is only printed.
 */
package velmevel.offline.translate

import com.youdao.zhiyun.sdk.nmt.OfflineNMT

/** Ends the offline NMT engine; translate calls are ignored afterwards. */
internal fun OfflineText.releaseTranslatorWork() {
    nmtInit = false
    try {
        OfflineNMT.release()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
