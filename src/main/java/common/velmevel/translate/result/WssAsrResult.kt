/*
 * Result with a numeric code, a type string, source text, and partial held as a string.
 */
package common.velmevel.translate.result

class WssAsrResult : BaseResult() {
    var code: Long = 0
    var source: String = ""
    var partial: String = ""
    var type: String = ""
}
