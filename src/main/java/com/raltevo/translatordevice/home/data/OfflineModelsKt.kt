/*
 * Extension helpers that each return a new OfflineModels built with the no-arg constructor,
 * copying the receiver's listed fields and replacing one value, so the receiver itself is left
 * unchanged. Any field not listed here keeps the no-arg constructor's default. @file:JvmName fixes
 * the Java-facing class name to OfflineModelsKt.
 */
@file:JvmName("OfflineModelsKt")

package com.raltevo.translatordevice.home.data

import android.util.Log

fun OfflineModels.copyWithProgress(progress: Float): OfflineModels {
    return OfflineModels().apply {
        id = this@copyWithProgress.id
        isPay = this@copyWithProgress.isPay
        scene = this@copyWithProgress.scene
        offlinePackageInfos = this@copyWithProgress.offlinePackageInfos
        price = this@copyWithProgress.price
        lan = this@copyWithProgress.lan
        toLan = this@copyWithProgress.toLan
        sum = this@copyWithProgress.sum
        state = this@copyWithProgress.state
        this.progress = progress
        // This is an exact float comparison: only a progress of exactly 1.0f forces state to 4,
        // while 0.999f keeps the copied state.
        if (progress == 1.0f) {
            Log.e("TAG", "copyWithProgress: finish ", )
            this.state=4
        }
    }
}

fun OfflineModels.copyWithState(state: Int): OfflineModels {
    return OfflineModels().apply {
        id = this@copyWithState.id
        isPay = this@copyWithState.isPay
        scene = this@copyWithState.scene
        offlinePackageInfos = this@copyWithState.offlinePackageInfos
        price = this@copyWithState.price
        lan = this@copyWithState.lan
        toLan = this@copyWithState.toLan
        sum = this@copyWithState.sum
        this.progress = this@copyWithState.progress
        this.state = state
    }
}
