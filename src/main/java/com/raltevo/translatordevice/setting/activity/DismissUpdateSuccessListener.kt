/*
 * Handles the confirm click of a tips dialog by simply dismissing it, whatever click type is
 * passed.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

/**
 * 关闭更新成功Tips确认监听器
 */
class DismissUpdateSuccessListener(
    private val dialog: TextTipsDialog
) : TextTipsDialog.ClickTipsSureListener {

    override fun clickSure(clickType: Int) {
        dialog.dismiss()
    }
}
