/*
 * Applies a title edited in the EditRecordTitle dialog to one record row by updating the item,
 * refreshing that adapter row, saving the title through the fragment's view model and closing the
 * dialog.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.dialog.EditRecordTitle

class EditTitleListener(private val item: TeleconferenceRecord,private val  fragment: RecordFragment, private val positionRecord: Int,private val dialogEdit: EditRecordTitle) :
        EditRecordTitle.EditListener {
    override fun editTitle(title: String) {
        item.subheadTitle = title
        fragment.adapter.notifyItemChanged(positionRecord)
        // The id is read back from the adapter at positionRecord, so that position must still
        // point at the edited item.
        fragment.vm.upDataRecordById(fragment.adapter.getItem(positionRecord).id,title)
        dialogEdit.dismissAllowingStateLoss()
    }

}
