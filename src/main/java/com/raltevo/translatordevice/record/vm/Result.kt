/*
 * Two record-type codes, 1 and 2, kept as compile-time constants so comparisons against them
 * inline the values.
 */
package com.raltevo.translatordevice.record.vm

/**
 * Record kinds TeleHistoryViewModel.sum tells apart by TeleconferenceRecord.recordType. Nothing in
 * the app sets recordType yet, so records fall to the default summary type.
 */
object Result {
    const val RECORD_TYPE = 1
    const val RECORD_TELECONFERENCE_SOURCE = 2
}
