/*
 * Retrofit suspend endpoints for geocoding and nearby-place search; each sends the caller's map
 * entries unchanged as query parameters.
 */
package com.raltevo.translatordevice.api

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GeoApi {

    @GET("geocode/regeo")
    suspend fun regeo(
        @QueryMap map: Map<String, String>,
    ): GeoResponse


    /**
     * 使用关键字搜索,如餐馆
     */
    @GET("place/around")
    suspend fun searchPlaceAround(
        @QueryMap map: Map<String, String>,
    ): PlaceAround

}
