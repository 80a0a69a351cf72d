/*
 * Retries a release callback after an IllegalStateException, at most ten attempts, stopping once a
 * call runs without throwing; other exceptions are ignored.
 */
@file:JvmName("ITranslateKt")

package common.velmevel.translate.base

import android.util.Log

var count = 0
fun disposeCloseException(e: Exception, call: () -> Unit) {
    if (e is IllegalStateException) {
        count = 0
        do {
            count++
            val success = kotlin.runCatching { call() }.isSuccess
            Log.d("disposeCloseException", "尝试再次释放 翻译器资源")
            if (count >= 10) {
                break
            }
        } while (!success)
    }
}
