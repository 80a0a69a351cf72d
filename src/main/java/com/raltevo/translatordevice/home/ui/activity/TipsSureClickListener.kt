/*
 * Handles the confirm button of a TextTipsDialog by closing the dialog and then finishing the
 * activity, whatever click type arrives.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class TipsSureClickListener(
    private val tipsDialog: TextTipsDialog,
    private val activity: OfflineTranslateActivity
) : TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }
}
