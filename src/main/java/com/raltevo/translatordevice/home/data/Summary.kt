/*
 * Mutable record where name, lan and service are non-null and start empty, while timeStamp, source
 * and target may be null.
 */
package com.raltevo.translatordevice.home.data

class Summary {
    var id: Int = 0
    var name: String = ""
    var lan: String = ""
    var service: String = ""
    var timeStamp: String? = null
    var source: String? = null
    var target: String? = null
}
