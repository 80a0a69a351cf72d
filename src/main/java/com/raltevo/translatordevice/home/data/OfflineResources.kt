/*
 * Mutable holder for one downloadable offline resource, with sizes, paths, status codes and
 * optional nested SmallOffline lists; every field starts at zero or null.
 */
package com.raltevo.translatordevice.home.data

class OfflineResources {
    var id: Long = 0
    var lanName:String?=null
    var textCode:String?=null
    var size: Long = 0
    var downSize: Long = 0
    var state: Int = 0
    var supportTtsAndOcr: Int=0
    var downloadUrl:String?=null
    var zipSuccessState: Int = 0
    var activeDevice: Int=0
    var downFilePath:String?=null
    var voskPath:String?=null
    var voskFilePath:String?=null
    var offlinePackageInfos :List<SmallOffline>?=null
    var smallResourcesList: MutableList<SmallOffline>? = null
}
