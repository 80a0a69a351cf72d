/*
 * Every field defaults to empty or zero except stsType, which starts as iTour.
 */
package com.raltevo.translatordevice.home.translate.data

class ITourStsResult {
    var id = 0L
    var source = ""
    var partial = ""
    var targetText = ""
    var type = ""
    var lanTo = ""
    var lanFrom = ""

    var stsType = "iTour"
    var start = ""
    var end = ""

    var lan = ""
}
