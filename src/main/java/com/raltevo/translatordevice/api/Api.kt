/*
 * Lazily builds the Retrofit IApi client and caches it together with the gateway URL it was built
 * for. Each get compares the current gateway with that URL and rebuilds only when they differ.
 */
package com.raltevo.translatordevice.api

import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Holds the IApi service; it is rebuilt when Config.getGateWay() changes.
 */
object Api {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private var baseUrl: String? = null
    private var service: IApi? = null

    @JvmStatic
    @Synchronized
    fun get(): IApi {
        val gateWay = Config.getGateWay()
        val current = service
        // A rebuild also happens on the first call, while service is still null.
        if (current != null && gateWay == baseUrl) {
            return current
        }
        // Retrofit requires the base URL to end with '/', and otherwise build throws
        // IllegalArgumentException.
        val created = Retrofit.Builder()
            .baseUrl(gateWay)
            .client(OkHttpClientManager.getInstance().okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(IApi::class.java)
        baseUrl = gateWay
        service = created
        return created
    }
}
