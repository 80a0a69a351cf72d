/*
 * Pairs an offline models record with its nullable offline package list.
 */
package com.raltevo.translatordevice.home.data

data class OfflineModelsAndPackages(
    val offlineModels: OfflineModels,
    val offlinePackages: List<OfflineModel>?
)
