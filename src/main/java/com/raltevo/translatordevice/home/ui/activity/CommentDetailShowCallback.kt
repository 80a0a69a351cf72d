/*
 * Prefills a bottom edit popup when it appears, using errorContent in correction mode or the
 * record's saved comment in comment mode.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.home.data.RecordDetail

class CommentDetailShowCallback(
    private val isComment: Boolean,
    private val commonDialog: BottomEditXPopup,
    private val errorContent: String,
    private val detail: RecordDetail
) : SimpleCallback() {

    override fun onShow(popupView: BasePopupView) {
        super.onShow(popupView)
        if (!isComment)
            commonDialog.setContent(errorContent)
        else {
            // A null comment leaves the field as it is, so no empty text overwrites it.
            detail.commentContent?.run {
                commonDialog.setContent(this)
            }
        }
    }
}
