/*
 * Confirm handler for a tips dialog. It ignores the click type, dismisses the dialog first and
 * then finishes the meeting activity.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class ShowCallFinishListener(
    private val tipsDialog: TextTipsDialog,
    private val meetingActivity: MeetingTranslateActivity
) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        meetingActivity.finish()
    }
}
