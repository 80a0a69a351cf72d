/*
 * Result with the same fields as WssAsrResult, plus an item type and target text.
 */
package common.velmevel.translate.result

class WssStsResult : BaseResult() {
    var code: Long = 0
    var itemType: Int = 0
    var source: String = ""
    var targetText: String = ""
    var partial: String = ""
    var type: String = ""
}
