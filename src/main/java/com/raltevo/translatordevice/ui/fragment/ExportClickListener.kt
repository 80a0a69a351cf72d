package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.dialogs.ExportRecordDialog
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

/** Export choice of a record (text / PDF / subtitles / audio); the work is in [ExitShowDialogListener]. */
class ExportClickListener(record: TeleconferenceRecord, mainActivityContext: RecordFragment) :
    ExportRecordDialog.ClickItemListener by ExitShowDialogListener(record, mainActivityContext)
