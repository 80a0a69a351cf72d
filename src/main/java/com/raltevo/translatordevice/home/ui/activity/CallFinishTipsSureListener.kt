/*
 * Sure-click handler that dismisses the tips dialog and then finishes the activity, closing the
 * screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishTipsSureListener(private val tipsDialog: TextTipsDialog, private val activity: OfflineAsrActivity) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }
}
