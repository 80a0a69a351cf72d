/*
 * Four optional string lists, each left null when absent.
 */
package com.raltevo.translatordevice.api

class Indoor_data {
    var cmsid: List<String>? = null
    var cpid: List<String>? = null
    var floor: List<String>? = null
    var truefloor: List<String>? = null
}
