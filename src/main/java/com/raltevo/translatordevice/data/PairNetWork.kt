/*
 * Three mutable non-null string fields.
 */
package com.raltevo.translatordevice.data

class PairNetWork {
    var p: String = ""
    var n: String = ""
    var t: String = ""
}
