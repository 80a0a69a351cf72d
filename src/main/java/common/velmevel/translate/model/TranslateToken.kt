/*
 * Holds four separate token strings, each empty until it is assigned.
 */
package common.velmevel.translate.model

class TranslateToken {
    var asrToken = ""
    var textToken = ""
    var ttsToken = ""
    var stsToken = ""
}
