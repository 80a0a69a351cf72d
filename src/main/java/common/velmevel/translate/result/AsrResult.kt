/*
 * Result holding source text and a partial flag on top of the shared base fields.
 */
package common.velmevel.translate.result

class AsrResult : BaseResult() {
    var source: String = ""
    var partial: Boolean = false
}
