/*
 * This popup callback shows and saves the text of a bottom edit popup for one RecordDetail, either
 * as a comment or as an error correction, chosen by isComment. onShow fills the editor with the
 * existing text. onDismiss reads the editor and passes it to the activity's view model together
 * with activity.capture().
 */
package com.raltevo.translatordevice.record.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.home.data.RecordDetail

class CommentPopupCallback(
    private val commonDialog: BottomEditXPopup,
    private val isComment: Boolean,
    private val detail: RecordDetail,
    private val activity: HistoryDetailActivity,
    private val errorContent: String
) : SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
        val saveWord = commonDialog.getContent()
        if (isComment) {
            // The comment is written into detail itself before saving, so the caller's object
            // holds the new text too.
            detail.commentContent = saveWord
            activity.vm.savaCommentAndCamera(detail, activity.capture())
        } else {
            activity.vm.saveErrorCorrection(detail, errorContent, saveWord, activity.capture())
        }
        // Saving happens on every dismissal, so closing the popup without pressing save still
        // stores the editor's current text.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onShow(popupView: BasePopupView) {
        super.onShow(popupView)
        // In correction mode the editor always starts from errorContent. In comment mode it is
        // filled only when the detail already has a comment.
        if (!isComment) {//纠错
            commonDialog.setContent(errorContent)
        } else {
            detail.commentContent?.let {
                commonDialog.setContent(it)
            }
        }
    }

}
