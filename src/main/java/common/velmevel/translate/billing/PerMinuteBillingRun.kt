package common.velmevel.translate.billing

import common.velmevel.translate.extension.toStringRequestBody
import common.velmevel.translate.net.ApiService
import common.velmevel.util.SPUtil

internal interface PerMinuteBillingRun {
    // params[0] is the service context id, params[1] the preference key that is reset to 0
    suspend fun runPerMinuteBilling(params: Array<String>) {
        // The stored counter is zeroed before the request is sent, so it is reset even when the
        // call throws.
        SPUtil.put(params[1], 0)
        // Setting "id" here means toStringRequestBody keeps it instead of adding its own.
        val json = hashMapOf(
            "serviceContextId" to params[0],
            "id" to System.currentTimeMillis().toString()
        )
        ApiService.translateApi.billingPerMinute(json.toStringRequestBody())
    }
}
