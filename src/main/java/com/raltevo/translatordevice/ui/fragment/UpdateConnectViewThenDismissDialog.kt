/*
 * Calls isConnectView first. Then, if isConnectDialog is set, it clears the flag and dismisses
 * connectDialog.
 */
package com.raltevo.translatordevice.ui.fragment

internal suspend inline fun HomeFragment.updateConnectViewThenDismissDialog() {
    isConnectView()
    if (isConnectDialog) {
        isConnectDialog = false
        connectDialog?.dismiss()
    }
}
