/*
 * Result carrying audio bytes and an id, with isLast defaulting to true.
 */
package common.velmevel.translate.result

class TtsResult : BaseResult() {
    var isLast: Boolean = true
    var ttsId: Long = 0
    var audio: ByteArray? = null
    var source: String? = null
}
