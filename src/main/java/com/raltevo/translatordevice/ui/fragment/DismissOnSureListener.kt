/*
 * A sure-click listener that only dismisses the TextTipsDialog it was built with, whatever the
 * click type.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.dialogs.TextTipsDialog

class DismissOnSureListener(private val dialog: TextTipsDialog) :
    TextTipsDialog.ClickTipsSureListener {
    override fun clickSure(clickType: Int) {
        dialog.dismiss()
    }

}
