/*
 * Mutable record with id, parentId, type, languages, platform, package name, byte-like size and
 * downloaded counts, and a state.
 */
package com.raltevo.translatordevice.home.data

data class OfflineModel( var id: Int = 0,var parentId: Int = 0,var type: String? = null, var lan: String? = null, var toLan: String? = null,var platform: String? = null,var packageName: String? = null,var size: Long = 0L,
                         var downloaded: Long = 0L, var state: Int = 0)
