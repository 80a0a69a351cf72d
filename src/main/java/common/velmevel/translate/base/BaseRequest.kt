/*
 * Holds per-session translation settings and turns some of them into a key/value map. The
 * toRequestBody extension then converts that map into an OkHttp RequestBody.
 */
package common.velmevel.translate.base

import common.velmevel.translate.Constant
import common.velmevel.translate.extension.toRequestBody
import okhttp3.RequestBody

class BaseRequest() {
    var autoPlayTTS = false
    var itemType = 0
    var serviceContextId: String? = ""
    var needTTS = false
    var autoReconnect = false
    var lanFrom: String? = ""
    var lanTo: String? = ""
    var tzService: TzService? = TzService.LISTEN
    var userId: String = ""
    var latitude: String = "116.397128"
    var androidId: String = ""
    var sceneId: String? = ""
    var longitude: String = "39.916527"
    var direction: Int = 1
    var offlinePath: String? = ""
    var voskFilePath: String = ""
    /**
     * Each call builds a fresh map, so "id" gets a new millisecond timestamp every time. Values
     * wrapped in string templates turn null into the text "null".
     */
    fun toRequestBody(): RequestBody = hashMapOf<String, Any?>().apply {
        // With the default LISTEN this sends "5". A null tzService sends "null".
        put("lxServiceId", "${tzService?.id()}")
        put("id",  System.currentTimeMillis())
        put("os", "Android_1.0")
        put("lanFrom", "$lanFrom")
        put("latitude", "$latitude")
        put("countryName", "CN")
        put("lanTo", "$lanTo")
        put("userId", Constant.userId)
        put("longitude", "$longitude")
        put("serviceContextId", "$serviceContextId")
        put("androidId", "${androidId}")
        put("sceneId", "${sceneId}")
        put("direction", direction)
    }.toRequestBody()


}
