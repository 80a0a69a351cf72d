/*
 * Dismisses the tips dialog, then finishes the interpret activity on confirm, ignoring the click
 * type passed.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishListener(private val tipsDialog: TextTipsDialog, private val activity: InterpretActivity) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }
}
