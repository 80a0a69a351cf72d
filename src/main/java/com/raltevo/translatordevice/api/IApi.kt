/*
 * Declares the app's server endpoints as Retrofit suspend functions, each decoded into its
 * declared return type. Most POSTs take a prebuilt RequestBody, such as the JSON that
 * HashMap.toRequestBody in Map.kt produces with an added id. Replies usually come wrapped in
 * ResponseResult, but some use ResultListResponse, BaseBean, BaseData or a bare type, so callers
 * unwrap each method its own way. Relative paths resolve against the Retrofit base URL.
 * uploadRecord's leading slash resolves against the host root instead. Methods taking @Url go to
 * the URL the caller passes.
 */
package com.raltevo.translatordevice.api

import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.ChangedData
import com.raltevo.translatordevice.data.EquipmentData
import com.raltevo.translatordevice.data.IpData
import com.raltevo.translatordevice.data.IpServiceBean
import com.raltevo.translatordevice.data.OssBeanData
import com.raltevo.translatordevice.data.TextTranslationData
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.find.data.FindData
import com.raltevo.translatordevice.home.data.ChatModelTypeBean
import com.raltevo.translatordevice.home.data.DownLoadUrl
import com.raltevo.translatordevice.home.data.LanBean
import com.raltevo.translatordevice.home.data.OfflineCheckResp
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.OpenAIResp
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.home.data.SuiteQuotaBean
import com.raltevo.translatordevice.home.data.UnReadData
import com.raltevo.translatordevice.payment.data.AmountInfo
import com.raltevo.translatordevice.payment.data.BaseBean
import com.raltevo.translatordevice.payment.data.ChargeDetail
import com.raltevo.translatordevice.payment.data.ConsumptionData
import com.raltevo.translatordevice.payment.data.Currency
import com.raltevo.translatordevice.payment.data.PayResponse
import com.raltevo.translatordevice.payment.data.PlanDetail
import com.raltevo.translatordevice.payment.data.PointData
import com.raltevo.translatordevice.payment.data.QuotaData
import com.raltevo.translatordevice.payment.data.Tariff
import com.raltevo.translatordevice.payment.data.WxPayResult
import com.raltevo.translatordevice.setting.data.BasicInfo
import com.raltevo.translatordevice.vosk.data.VoskDownLoadUrl

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Two pairs of methods share a path: headsetUnbind and headsetUnbindAll both post to
 * iTourHeadset/headsetUnbind, and getVoskAsrDownUrlInfo and getConfigInfos both post to
 * microsoftOpen/app/getConfigInfos; the members of each pair differ only in the type the reply is
 * decoded into.
 */
interface IApi {

    /**
     * GET with no query or body; the reply's data is decoded as a list of ChatModelTypeBean.
     */
    @GET("microsoftOpen/getModels")
    suspend fun getChatModelType(): ResponseResult<List<ChatModelTypeBean>>

    /**
     * The caller builds the file part, including its own part name and filename, while id and type
     * go out as parts named "id" and "type" with whatever content type each RequestBody carries.
     */
    @Multipart
    @POST("gateway/uploadFile")
    suspend fun uploadSingleFile(
        @Part file: MultipartBody.Part,
        @Part("id") id: RequestBody,
        @Part("type") type: RequestBody,
    ): ResponseResult<String>

    // 配对码配对
    @POST("iTourUser/pairingCode")
    suspend fun pairingCode(
        @Body body: RequestBody,
    ): ResponseResult<Any>

    /**
     * Decodes data as User, the same type UserUtils.getCurrent returns in BuglyManage.
     */
    @POST("iTourHeadset/headsetLogin")
    suspend fun login(
        @Body body: RequestBody,
    ): ResponseResult<User>

    /**
     * This call, checkOut and updatePassword decode data as Any, so no typed payload comes back
     * and success has to be read from the ResponseResult wrapper.
     */
    @POST("iTourHeadset/authenticationByPhone")
    suspend fun authenticationByPhone(
        @Body body: RequestBody
    ): ResponseResult<Any>

    @POST("iTourHeadset/checkUserByPhone")
    suspend fun checkOut(
        @Body body: RequestBody
    ): ResponseResult<Any>

    @POST("iTourHeadset/updatePassword")
    suspend fun updatePassword(
        @Body body: RequestBody
    ): ResponseResult<Any>

    // 配对
    @POST("iTourHeadset/glassesMatch")
    suspend fun bindTx06(
        @Body body: RequestBody
    ): ResponseResult<EquipmentData>

    // 绑定M睿智慧渠道
    @POST("iTourHeadset/headsetMCMatch")
    suspend fun bindMChat(
        @Body body: RequestBody
    ): ResponseResult<Any>

    // 配对
    @POST("iTourHeadset/headsetSNMatch")
    suspend fun bindZ50S(
        @Body body: RequestBody
    ): ResponseResult<EquipmentData>

    // 配对
    @POST("iTourHeadset/headsetMatch")
    suspend fun twsBind(
        @Body body: RequestBody
    ): ResponseResult<Any>

    // 解绑耳机
    @POST("iTourHeadset/headsetUnbind")
    suspend fun headsetUnbind(
        @Body body: RequestBody
    ): ResponseResult<Any>

    // 解绑所有设备
    @POST("iTourHeadset/headsetUnbind")
    suspend fun headsetUnbindAll(
        @Body body: RequestBody
    ): ResponseResult<List<String>>

    /**
     * Like the other Any-typed posts, this one and updateSpeechLang give no typed data back.
     */
    @POST("iTourHeadset/updateNickname")
    suspend fun updateNickname(
        @Body body: RequestBody
    ): ResponseResult<Any>

    @POST("iTourHeadset/updateSpeechLang")
    suspend fun updateSpeechLang(
        @Body body: RequestBody
    ): ResponseResult<Any>

    /**
     * Decodes the reply as IpData, whereas getErrorIp and getIp below return IpServiceBean.
     */
    @POST("gateway/getCountryInfo")
    suspend fun getCountryInfo(@Body body: RequestBody): ResponseResult<IpData>


    // 查询绑定记录
    @POST("iTourHeadset/checkPhoneBind")
    suspend fun checkBind(@Body body: RequestBody): ResponseResult<Any>

    // 获取OSS Key
    @POST("keymanager/api/keymanager/key/getOssKey")
    suspend fun getOssKey(@Body body: RequestBody): ResponseResult<OssBeanData>

    // 问题反馈
    @POST("iTourHeadset/feedback")
    suspend fun feedback(@Body body: RequestBody): ResponseResult<Any>

    // 是否有未读数据
    @POST("iTourHeadset/getUnreadMessage")
    suspend fun isUnread(@Body body: RequestBody): ResponseResult<UnReadData>

    // 更新消息记录
    @POST("iTourHeadset/updateMessageStatus")
    suspend fun upUnread(@Body body: RequestBody): ResponseResult<Any>

    //上传记录
    @POST("/shortSpeech/upload")
    suspend fun uploadRecord(@Body body: RequestBody): ResponseResult<Any>

    //获取支持的语音合成示例
    @POST("keymanager/app/translate/getLanSupportList")
    suspend fun supportTts(@Body body: RequestBody): ResultListResponse<LanBean>

    //获取配置列表
    @POST("microsoftOpen/app/getConfigInfos")
    suspend fun getVoskAsrDownUrlInfo(@Body body: RequestBody): ResponseResult<Array<VoskDownLoadUrl>>

    //查询离线包版本
    @POST("LxTranslator/offline/check")
    suspend fun check(@Body body: RequestBody): ResponseResult<OfflineCheckResp>

    //激活离线包接口
    @POST("LxTranslator/offline/activate")
    suspend fun activateOffline(@Body body: RequestBody): ResponseResult<Any>

    //权限查询接口
    @POST("LxTranslator/offline/checkAccess")
    suspend fun checkAccess(@Body body: RequestBody): ResponseResult<List<String>>

    /**
     * Part of the LxTranslator/offline group; returns a single DownLoadUrl, while
     * getAllOfflinePackageInfo returns a list of OfflineResources.
     */
    @POST("LxTranslator/offline/getDownloadUrl")
    suspend fun getDownloadUrl(@Body body: RequestBody): ResponseResult<DownLoadUrl>

    //获取离线包信息
    @POST("LxTranslator/offline/getAllOfflinePackageInfo")
    suspend fun getAllOfflinePackageInfo(@Body body: RequestBody): ResponseResult<List<OfflineResources>>


    //获取翻译服务节点
    @POST("keymanager/app/translate/KeyChoose")
    suspend fun getTranslateServiceNode(@Body body: RequestBody): ResponseResult<List<ServiceNode>>

    //文本翻译
    @POST("iTourHeadset/headsetDictionaryTranslate")
    suspend fun translationText(@Body body: RequestBody): ResponseResult<TextTranslationData>


    /**
     * 以下是付费相关接口
     */
    //获取客户端币种
    @GET("itourpay/getCurrencyList")
    suspend fun getCurrencyList(): BaseBean<List<Currency>>


    /**
     * Both client-token calls return the token as the wrapper's String data and differ only in
     * path.
     */
    @POST("itourpay/getBraintreeClientToken")
    suspend fun getBraintreeClientToken(@Body body: RequestBody): ResponseResult<String>

    @POST("itourpay/getClientToken")
    suspend fun getClientToken(@Body body: RequestBody): ResponseResult<String>

    /**
     * rechargePlan and rechargePlan2 reply in BaseData rather than ResponseResult and post to
     * different paths, so PayResponse is unwrapped through BaseData.
     */
    @POST("iTourUser/suite/purchaseTime")
    suspend fun rechargePlan(@Body body: RequestBody): BaseData<PayResponse>

    @POST("iTourHeadset/pay/createSuiteOrder")
    suspend fun rechargePlan2(@Body body: RequestBody): BaseData<PayResponse>

    //统一用户服务查询余币信息
    @POST("iTourHeadset/getBalanceInfo")
    suspend fun getBalanceInfo(@Body body: RequestBody): ResponseResult<PointData>

    @POST("itourpay/getAmountInfo")
    suspend fun getAmountInfo(@Body body: RequestBody): ResponseResult<AmountInfo>

    @POST("itourpay/getPayOrderInfo")
    suspend fun checkWxOrder(@Body body: RequestBody): ResponseResult<WxPayResult>

    //获取购买记录
    @POST("itourpay/getRechargeList")
    suspend fun getPurchaseRecord(@Body body: RequestBody): ResponseResult<List<ChargeDetail>>

    //消费记录
    @POST("iTourHeadset/pay/getConsumeList")
    suspend fun getConsumeList(@Body body: RequestBody): ResponseResult<List<ConsumptionData>>

    //查询套餐列表
    @POST("microsoftOpen/app/getConfigInfos")
    suspend fun getConfigInfos(@Body body: RequestBody): ResponseResult<List<PlanDetail>>

    //充值点数
    @FormUrlEncoded
    @POST("itourpay/pay/create_order")
    suspend fun rechargePoint(@FieldMap params: HashMap<String, String>): PayResponse

    /**
     * Returns a String payload; googlePayCheckout below has the same result type but another path
     * and extra headers.
     */
    @POST("itourpay/checkout")
    suspend fun checkout(@Body body: RequestBody): ResponseResult<String>

    //取全部服务额度信息
    @POST("iTourHeadset/getServiceQuota")
    suspend fun getServiceQuota(@Body body: RequestBody): ResponseResult<QuotaData>

    /**
     * 查询价格表
     */
    @POST("iTourHeadset/pay/getPriceByServiceId")
    suspend fun getPriceWithService(@Body body: RequestBody): ResponseResult<List<Tariff>>

    //获取购买点数列表
    @POST("itourpay/getTopUpByPoint")
    suspend fun getTopUpByPoint(@Body body: RequestBody): ResponseResult<List<ChargeDetail>>




    /**
     * New Api
     */
    // openAI 大模型翻译
    @POST("microsoftOpen/openAI")
    suspend fun openAI(
        @Body body: RequestBody,
    ): ResponseResult<OpenAIResp>

    /**
     * GET without parameters to a path on the base URL, wrapped in ResponseResult; getIp below
     * fetches the same IpServiceBean type unwrapped.
     */
    @GET("microsoftOpen/getLocationByIp")
    suspend fun getErrorIp(): ResponseResult<IpServiceBean>

    @GET
    suspend fun getIp(@Url url: String = Config.getIpServer): IpServiceBean

    /**
     * This and googleTranslate post to a caller-supplied URL; this one decodes data as Any,
     * googleTranslate as String.
     */
    @POST
    suspend fun openAiTranslator(
        @Url url: String,
        @Body body: RequestBody,
    ): ResponseResult<Any>

    @POST
    suspend fun googleTranslate(
        @Url url: String,
        @Body body: RequestBody,
    ): ResponseResult<String>


    /**
     * The data type is nullable, so a reply without data yields null inside a non-null
     * ResponseResult.
     */
    @POST("iTourHeadset/headsetBilling")
    suspend fun getQuota(
        @Body body: RequestBody,
    ): ResponseResult<ChangedData?>

    /**
     * Retrofit sends these as two ordinary request headers holding 10000; Retrofit itself changes
     * no timeout from them.
     */
    @Headers("CONNECT_TIMEOUT:10000", "READ_TIMEOUT:10000")
    @POST("itourpay/googlepay")
    suspend fun googlePayCheckout(@Body body: RequestBody): ResponseResult<String>

    /**
     * 查询用户套餐信息
     */
    @POST("itourpay/getOwnInfo")
    suspend fun getOwnInfo(@Body body: RequestBody): ResponseResult<List<BasicInfo>>

    /**
     * Decodes data as SuiteQuotaBean; getServiceQuota returns QuotaData from a different path.
     */
    @POST("keymanager/suiteQuota")
    suspend fun suiteQuota(@Body body: RequestBody): ResponseResult<SuiteQuotaBean>

    @POST("iTourHeadset/headsetDiscover")
    suspend fun getFindList(@Body body: RequestBody): ResponseResult<List<FindData>>

}
