/*
 * Plain class, not a data class, so instances compare by identity; it groups OfflineModel entries
 * with pay, price, language, sum, state and progress fields.
 */
package com.raltevo.translatordevice.home.data

class OfflineModels {
    var id = 0
    var isPay = false
    var scene: Int? = 0
    var offlinePackageInfos: List<OfflineModel>? = null
    var price = 0
    var lan: String? = null
    var toLan: String? = null
    var sum:Long = 0
    var state = 0
    var progress = 0f
}
