/*
 * When the tip dialog's confirm button is clicked, this dismisses the dialog and then finishes the
 * activity, ignoring the click type.
 */
package com.raltevo.translatordevice.vosk.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishTipsListener(private val tipDialog: TextTipsDialog, private val activity: OfflineActivity) :
    TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(type: Int) {
        tipDialog.dismiss()
        activity.finish()
    }

}
