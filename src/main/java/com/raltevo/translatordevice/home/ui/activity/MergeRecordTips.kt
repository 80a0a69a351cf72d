package com.raltevo.translatordevice.home.ui.activity

/**
 * Forwards to showMergeTips with no added state or checks.
 */
private fun SystemCallActivity.mergeRecordTips() {
    showMergeTips()
}
