/*
 * Mutable holder for one user-info row: a click flag, numeric fields and text fields, all with
 * defaults.
 */
package com.raltevo.translatordevice.setting.data

class BasicUserInfo {
    var isClickEnabled = true
    var type = 0
    var count = 0
    var state = 0
    var nameInfo = ""
    var isHead = false
    var infoNameInventory = ""
    var scenarioContent = ""
    var purposeInventory = ""
}
