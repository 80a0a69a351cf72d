/*
 * Pairs an OfflineResources value with an Int position; both are mutable and count in equality.
 */
package com.raltevo.translatordevice.home.data

data class OfflineData(var offlineResources: OfflineResources, var position: Int)
