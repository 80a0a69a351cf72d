/*
 * Runs when a chat connection succeeds. It stores the connected flag, asks for the point balance,
 * refreshes the connection view, dismisses any open connect dialog, calls getBaseTime_2 and posts
 * a RefreshSettingEvent.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.payment.RefreshSettingEvent
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

import org.greenrobot.eventbus.EventBus

internal suspend inline fun HomeFragment.onChatConnected() {
    MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
    pointVm.getBalanceInfo()
    isConnectView()
    if (isConnectDialog) {
        isConnectDialog = false
        connectDialog?.dismiss()
    }
    vm.getBaseTime_2()
    EventBus.getDefault().post(RefreshSettingEvent())
}
