/*
 * Error passed to a listener; code and msg start as empty strings, not null.
 */
package common.velmevel.translate.result

class ErrorResult : BaseResult() {
    var code: String? = ""
    var msg: String? = ""
}
