/*
 * Dismisses the tips dialog and then finishes the talk activity when the dialog's confirm fires,
 * whatever the click type.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class CallFinishTipsListener(
    private val tipsDialog: TextTipsDialog,
    private val activity: TalkActivity
) : TextTipsDialog.ClickTipsSureListener {

    /**
     * 弹窗被点击
     * @param clickType 点击类型
     */
    override fun clickSure(clickType: Int) {
        tipsDialog.dismiss()
        activity.finish()
    }

}
