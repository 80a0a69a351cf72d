/*
 * Closes the tips dialog, then finishes the TalkActivity, once the user confirms.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishSureListener(
    private val tipsDialog: TextTipsDialog,
    private val activity: TalkActivity
) : TextTipsDialog.ClickTipsSureListener {
    /**
     * The clickType is ignored, so every confirm type ends the activity.
     */
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }
}
