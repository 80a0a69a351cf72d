/*
 * Serializable text-line record whose boundingBox string is what parseBoundingBox turns into four
 * corner points when it holds eight comma-separated integers.
 */
package com.raltevo.translatordevice.home.data

import java.io.Serializable

class Lines : Serializable {
    var id: String = ""
    var text: String? = null//识别文字
    var text_height: Int = 0//识别文字文字高
    var boundingBox: String? = null//坐标，用逗号分割
    var words: MutableList<Words>? = null//字结果
    var target: String? = null //翻译文本目标语言
    var translation: String? = null//翻译文本
    var lang: String? = null //语种
}
