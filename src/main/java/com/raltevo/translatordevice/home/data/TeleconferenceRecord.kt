/*
 * Holds one teleconference recording entry: start and finish times, session and language fields,
 * selection flags, group and title text, and a file path. It is Parcelable; writeToParcel emits
 * one int, which Creator.createFromParcel reads before it returns a new instance.
 */
package com.raltevo.translatordevice.home.data

import android.os.Parcel
import android.os.Parcelable
import com.raltevo.translatordevice.utils.SystemUtil

class TeleconferenceRecord: Parcelable {
    var id: Long = 0
    var finishRecordTime: Long = 0
    var selectPosition: Int = 0
    var startRecordTime: Long = 0
    var isSelect: Boolean = false
    var sessionId: String? = ""
    var subtype: String? = ""
    var lxService: String = ""
    var createTime: String? = ""
    /**
     * Set by calling SystemUtil.formatDate with an empty string each time an instance is created.
     */
    var createTimeData: String? = SystemUtil.formatDate("")
    var lanFrom: String? = ""
    var lanTo: String? = ""
    var summaryId: Int? = null
    var groupID: String? = null
    var subheadTitle: String? = null
    var filePath: String? = null
    var recordType: Int = 0
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<TeleconferenceRecord> {
        override fun createFromParcel(source: Parcel): TeleconferenceRecord {
            val teleconferenceRecord = TeleconferenceRecord()
            // Reads the one int written by writeToParcel, so the parcel's read position stays in
            // step.
            source.readInt()

            return teleconferenceRecord
        }

        override fun newArray(size: Int): Array<TeleconferenceRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<TeleconferenceRecord> = Creator()
    }
}
