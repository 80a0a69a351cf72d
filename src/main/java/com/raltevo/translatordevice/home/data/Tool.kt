/*
 * Tool entry; num sits outside data-class equals, hashCode and copy.
 */
package com.raltevo.translatordevice.home.data

data class Tool(
    var type: ToolEnum,
    var title: Int,
    var src: Int
){
    var num:Int=0
}
