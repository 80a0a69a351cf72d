/*
 * Describes one local media resource and makes it Parcelable so it can travel in a Bundle or
 * Intent. writeToParcel and CREATOR must handle the same eight fields in the same order: url, id
 * and name as strings, duration as a long, isSelect as an int, createTime as a long, then fileSize
 * and fileType as ints. Adding or reordering a field on one side shifts every later read.
 */
package com.raltevo.translatordevice.setting.data

import android.os.Parcel
import android.os.Parcelable

class LocalSourceBean(
    var sourceUrl: String? = null,//資源url
    var sourceId: String? = null,//資源id，唯一標識
    var sourceName: String? = null,//名字
    var sourceDuration: Long = 0,//時長
    var isSelect: Boolean = false,
    var createTime: Long = 0,//創建時間
    var fileSize: Int = 0,//文件大小
    var fileType: Int = 1,//文件類型
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalSourceBean> =
            object : Parcelable.Creator<LocalSourceBean> {
                // Any nonzero int restores isSelect as true, matching the 1 or 0 written.
                override fun createFromParcel(parcel: Parcel) =
                    LocalSourceBean(
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readLong(), parcel.readInt() != 0, parcel.readLong(), parcel.readInt(), parcel.readInt()
                    )

                override fun newArray(size: Int): Array<LocalSourceBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourceUrl)
        parcel.writeString(sourceId)
        parcel.writeString(sourceName)
        parcel.writeLong(sourceDuration)
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeLong(createTime)
        parcel.writeInt(fileSize)
        parcel.writeInt(fileType)
    }
}
