/*
 * Content paired with a language that defaults to zh-CN; only the content may be null.
 */
package com.raltevo.translatordevice.data

class DescriptionBean {
    var lan: String = "zh-CN"
    var content: String? = ""

}
