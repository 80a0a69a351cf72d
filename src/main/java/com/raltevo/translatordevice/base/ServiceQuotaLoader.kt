/*
 * Fetches the quota for one service on the IO dispatcher and posts its service time to the view
 * model's serviceQuota LiveData.
 */
package com.raltevo.translatordevice.base

import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseViewModel.loadServiceQuota(serviceId: Int, phoneNumber: String) {
    val map = HashMap<String, Any?>().apply {
        this["deviceId"] = MMKVUtils.getString(MMKVConstant.mChat_SN).toString()
        this["brand"] = "11"
        this["serviceId"] = serviceId
        // only these services are queried with the phone number
        if (serviceId == 76||serviceId == 13) {
            this["phoneNumber"] = phoneNumber
        }
    }
    val res = withContext(Dispatchers.IO) {
        serviceQuotaApiCall(map)
    }
    // On failure serviceQuota keeps its previous value, because serviceQuotaApiCall has already
    // shown any error message.
    if (res.okData()) {
        serviceQuota.postValue(res.data?.serviceTime)
    }
}
