/*
 * Data class for one offline text result; every field has a default value.
 */
package com.raltevo.translatordevice.home.data

data class OfflineTextResult(
    var id:Int=0,
    var source:String?=null,
    var target:String?=null,
    var fromLan:String?=null,
    var toLan:String?=null,
    var playState:Int=0,
    var isCollect:Boolean=false
)
