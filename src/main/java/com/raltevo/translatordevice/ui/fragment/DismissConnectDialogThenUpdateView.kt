/*
 * If isConnectDialog is set, dismisses connectDialog, clears the flag, then calls isConnectView;
 * otherwise does nothing.
 */
package com.raltevo.translatordevice.ui.fragment

internal suspend inline fun HomeFragment.dismissConnectDialogThenUpdateView() {
    if (isConnectDialog) {
        connectDialog?.dismiss()
        isConnectDialog = false
        isConnectView()
    }
}
