package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.dialog.EditRecordTitle

/** Saves an edited record title; the work is in [EditTitleListener]. */
class RecordEditListener(
    item: TeleconferenceRecord,
    mainActivityContext: RecordFragment,
    positionRecord: Int,
    recordEditDialog: EditRecordTitle
) : EditRecordTitle.EditListener by EditTitleListener(item, mainActivityContext, positionRecord, recordEditDialog)
