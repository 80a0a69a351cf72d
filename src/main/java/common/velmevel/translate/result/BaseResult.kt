/*
 * Base of every result type, holding ids, a language pair and a direction that defaults to 1.
 */
package common.velmevel.translate.result

open class BaseResult {
    var id: String = ""
    var translationId: String? = ""
    var serviceId: String? = ""
    var lanFrom: String? = ""
    var lanTo: String? = ""
    var direction: Int = 1
}
