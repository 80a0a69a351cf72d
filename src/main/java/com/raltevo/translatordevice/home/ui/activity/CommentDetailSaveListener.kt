/*
 * Handles the save button of a bottom edit popup: non-empty text either becomes the record's
 * comment or is sent to the activity's vm as a correction of errorContent.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.customview.BottomEditXPopup
import com.raltevo.translatordevice.home.data.RecordDetail

class CommentDetailSaveListener(
    private val isComment: Boolean,
    private val detail: RecordDetail,
    private val activity: InterpretActivity,
    private val errorContent: String
) : BottomEditXPopup.ClickSaveCommentListener {

    override fun save(content: String) {
        if (!content.isNullOrEmpty()) {
            if (isComment) {
                detail.commentContent = content
                activity.vm.savaCommentAndCamera(detail)
            } else {
                activity.vm.saveErrorCorrection(detail, errorContent, content)
            }
        }
        // Runs for empty input too, so the popup closes whenever it exists.
        activity.xPopup?.dismiss()
    }
}
