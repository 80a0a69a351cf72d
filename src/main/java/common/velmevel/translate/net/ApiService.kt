/*
 * Builds TranslateApi from RetrofitClient once, on first access, and reuses it after that;
 * Kotlin's lazy synchronizes that first build.
 */
package common.velmevel.translate.net

import common.velmevel.translate.api.TranslateApi

object ApiService {
    val translateApi: TranslateApi by lazy { RetrofitClient.create().create(TranslateApi::class.java) }
}
