/*
 * Confirming the tips dialog dismisses it and then finishes the activity; the type argument passed
 * to clickSure is ignored.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishClickListener(private val tipsDialog: TextTipsDialog, private val activity: OfflineVoskActivity) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(type: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }
}
