/*
 * Mutable holder for s, t, m and n; n defaults to empty.
 */
package com.raltevo.translatordevice.home.data

class TranslateResult(s: String?, t: String?,m: String, n: String = "") {
    var s: String? = s
    var t: String? = t
    var m: String = m
    var n:String=n
}
