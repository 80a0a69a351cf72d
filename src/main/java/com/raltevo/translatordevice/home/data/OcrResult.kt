/*
 * Serializable container for a recognition response, holding angle and direction info, line
 * regions and paragraph blocks, all nullable, with type defaulting to 0.
 */
package com.raltevo.translatordevice.home.data

import java.io.Serializable

class OcrResult : Serializable {
    var angle: String? = null
    var textAngle: String? = null
    var orientation: String? = null
    var direction: Double? = null
    var RequestId: String? = null //requestId
    var regions: MutableList<Regions>? = null //文本行结果列表
    var words_block_list: MutableList<WordsBlock>? = null //段落结果
    var exif: String? = null //拍摄信息
    var type: Int = 0
    var scene: String? = null //场景类型
}
