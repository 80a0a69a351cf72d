/*
 * Result of GeoApi.regeo; status and info default to empty strings and regeocode to null.
 */
package com.raltevo.translatordevice.api

class GeoResponse {
    var regeocode: Regeocode? = null
    var status = ""
    var info = ""
}
