/*
 * Builds an object-storage client from STS credentials cached in MMKV and keeps those credentials
 * fresh. A refresh posts the user id to the gateway. On success it stores the credentials with a
 * local expiry and sets the valid-token flag. isValidToken checks the flag and the expiry and
 * starts a refresh when the expiry has passed. initBean clears both, and initOss uses whatever
 * credentials are cached without checking expiry.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.data.OssBean
import com.raltevo.translatordevice.data.OssBeanData
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.service.OssService
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import okhttp3.Request
import java.util.HashMap

object OssManage {

    fun initOss(): OssService? {
        try {
            val credentials = MMKVUtils.getParcelable(MMKVConstant.OSS_BEAN, OssBean::class.java)
            // If no credentials are cached, or if building the client throws, the method returns
            // null.
            credentials?.let {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    it.accessKeyId,
                    it.accessKeySecret,
                    it.securityToken
                )
                val conf = ClientConfiguration()
                // Sets 15 s connect and socket timeouts, at most 5 parallel requests and 2 retries
                // per failed request.
                conf.connectionTimeout = 15000
                conf.socketTimeout = 15000
                conf.maxConcurrentRequest = 5
                conf.maxErrorRetry = 2
                val oss = OSSClient(
                    ITourBudsApplication.getInstance(),
                    "https://oss-cn-hongkong.aliyuncs.com", credentialProvider, conf
                )
                // SDK logging is enabled only when Config.TYPE is 2.
                if (Config.TYPE == 2) OSSLog.enableLog()
                return OssService(oss, "example-storage-hk")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 判断token是否失效
     */
    fun isValidToken(): Boolean {
        // If the flag is unset, this returns false and does not start a refresh.
        if (!MMKVUtils.getBoolean(MMKVConstant.OSS_ISVALID_TOKEN, false)) {
            Log.d("uploadFile", "没有进行初始化")
            return false
        }
        val credentials = MMKVUtils.getParcelable(MMKVConstant.OSS_BEAN, OssBean::class.java)
        // The credentials count as expired when none are cached, when the expiry is zero or below,
        // or when the current time has reached the expiry. For example, expiry 1000 at time 1000
        // counts as expired. The refresh is asynchronous, so this call still returns false.
        if (credentials == null || credentials.expirationTime <= 0 || System.currentTimeMillis() - credentials.expirationTime >= 0) {
            MMKVUtils.putBoolean(MMKVConstant.OSS_ISVALID_TOKEN, false)
            refreshToken()
            Log.d("uploadFile", "刷新token")
            return false
        }
        return true
    }

    fun initBean() {
        val credentials = MMKVUtils.getParcelable(MMKVConstant.OSS_BEAN, OssBean::class.java)
        credentials?.let {
            // A zero expiry makes isValidToken treat the cached credentials as expired.
            it.expirationTime = 0
            MMKVUtils.putParcelable(MMKVConstant.OSS_BEAN, it)
        }
        MMKVUtils.putBoolean(MMKVConstant.OSS_ISVALID_TOKEN, false)
        Log.d("uploadFile", "第一次清空数据。。。")
    }

    /**
     * 刷新阿里token
     */
    fun refreshToken() {
        val param: MutableMap<String, Any> = HashMap()
        // The request body carries only the user id from MQTTHelper.
        param["id"] = MQTTHelper.uid
        val url = Config.getGateWay() + "keymanager/api/keymanager/key/getOssKey"
        OkHttpClientManager.getInstance().postBodyAsyn(
            url, param,
            object : OkHttpClientManager.ResultCallback<ResponseResult<OssBeanData>>() {
                override fun onError(request: Request?, e: Exception?) {
                    Log.d("uploadFile-->", "refreshToken " + e?.message)
                }

                override fun onResponse(response: ResponseResult<OssBeanData>) {
                    // The response carries OSS credentials, so only its status is logged
                    Log.d("uploadFile-->", "refreshToken " + response.okData())
                    // An error or a response that is not ok leaves the cached credentials and the
                    // flag unchanged.
                    if (response.okData()) {
                        try {
                            val data = response.data
                            data?.apply {
                                assumedRoleUser?.let {
                                    MMKVUtils.putParcelable(MMKVConstant.OSS_ROLE, it)
                                }
                                credentials?.let {
                                    // The flag is set only when credentials are present. Role info
                                    // is stored on its own, whether or not credentials came back.
                                    MMKVUtils.putBoolean(MMKVConstant.OSS_ISVALID_TOKEN, true)
                                    // The local expiry is 3300 × 1000 = 3,300,000 ms, which is 55
                                    // minutes after the response arrives.
                                    it.expirationTime = System.currentTimeMillis() + 3300 * 1000
                                    MMKVUtils.putParcelable(MMKVConstant.OSS_BEAN, it)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        )
    }
}
