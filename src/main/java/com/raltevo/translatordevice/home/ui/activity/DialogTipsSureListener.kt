/*
 * Sure-click handler that only dismisses its dialog, ignoring the click type and leaving the
 * screen open.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class DialogTipsSureListener(private val tipsDialog: TextTipsDialog) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
    }
}
