/*
 * Builds Retrofit instances on the base URL Constant.gateWay, sharing the OkHttpClientHelper
 * client and one Moshi converter.
 */
package common.velmevel.translate.net

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import common.velmevel.translate.Constant
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitClient private constructor() {
    companion object {
        /**
         * Built once per process; KotlinJsonAdapterFactory lets Moshi map Kotlin classes by
         * reflection, without generated adapters.
         */
        private val moshi =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        fun create(): Retrofit {
            return Retrofit.Builder().baseUrl(Constant.gateWay)
                .client(OkHttpClientHelper.httpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        }
    }
}
