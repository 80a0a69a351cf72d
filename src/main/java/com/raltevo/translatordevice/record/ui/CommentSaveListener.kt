/*
 * This save-button listener ignores content and only dismisses the popup. Any saving is left to
 * the popup's dismiss callback, such as CommentPopupCallback.
 */
package com.raltevo.translatordevice.record.ui

import com.lxj.xpopup.core.BasePopupView
import com.raltevo.translatordevice.customview.BottomEditXPopup

class CommentSaveListener(private val xPopup: BasePopupView) : BottomEditXPopup.ClickSaveCommentListener {
    override fun save(content: String) {
        xPopup.dismiss()
    }
}
