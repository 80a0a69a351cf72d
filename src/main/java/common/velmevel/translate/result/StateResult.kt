/*
 * Carries a TranslateState to the listener; code and msg start as empty strings.
 */
package common.velmevel.translate.result

import common.velmevel.translate.model.TranslateState

class StateResult : BaseResult() {
    var state: TranslateState? = null
    var code: String? = ""
    var msg: String? = ""
}
