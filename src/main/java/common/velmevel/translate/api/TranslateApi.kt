/*
 * Declares Retrofit POST endpoints that each send a caller-built RequestBody and return a BaseResp
 * wrapper holding a token, a TranslatorSupplier or a plain string.
 */
package common.velmevel.translate.api

import common.velmevel.translate.model.TranslateToken
import common.velmevel.translate.model.TranslatorSupplier
import common.velmevel.translate.net.BaseResp
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TranslateApi {

    @POST("iTourHeadset/refreshMicrosoftToken")
    suspend fun refreshTranslateToken(@Body body: RequestBody): BaseResp<TranslateToken>

    @POST("statistic/billing/billingPerMinute")
    suspend fun billingPerMinute(@Body body: RequestBody): BaseResp<String>

    /**
     * The parameter is named map, but like the others it takes a ready RequestBody.
     */
    @POST("keymanager/app/translate/getTranslator")
    suspend fun getTranslator(@Body map: RequestBody): BaseResp<TranslatorSupplier>

    @POST("keymanager/app/translate/releaseTranslator")
    suspend fun releaseTranslator(@Body body: RequestBody): BaseResp<String>

    @POST("keymanager/app/translate/getVoiceType")
    suspend fun getVoiceType(@Body body: RequestBody): BaseResp<String>

}
