/*
 * One shared OkHttpClient, built on first use, that allows 15 s to connect and 30 s each for reads
 * and writes.
 */
package common.velmevel.translate.net

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OkHttpClientHelper {
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
