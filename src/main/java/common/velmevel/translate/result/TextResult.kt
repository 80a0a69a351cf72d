/*
 * Result with a single target, keyed targets, source text and a nullable partial flag.
 */
package common.velmevel.translate.result

class TextResult : BaseResult() {
    var singleTarget: String = ""
    var targets: Map<String, String>? = null
    var source: String = ""
    var partial: Boolean? = false

}
