/*
 * Result with source text, keyed targets, optional synthesized bytes, an item type and a partial
 * flag.
 */
package common.velmevel.translate.result

class StsResult : BaseResult() {
    var source: String = ""
    var itemType: Int = 0
    var target: Map<String, String>? = null
    var synthesize: ByteArray? = null
    var partial: Boolean = false
}
