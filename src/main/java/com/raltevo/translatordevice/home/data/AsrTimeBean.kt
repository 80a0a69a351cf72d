/*
 * Holds a long time value and an initial-data flag and can pass through a Parcel, with the time
 * written first and the flag after it as an int.
 */
package com.raltevo.translatordevice.home.data

import android.os.Parcel
import android.os.Parcelable

class AsrTimeBean(var time: Long = 0L, var isInitialData:Boolean = true) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(time)
        // The flag is written as 1 or 0. createFromParcel reads the long and then the int in this
        // same order, and treats any nonzero int as true.
        out.writeInt(if (isInitialData) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AsrTimeBean> {
        override fun createFromParcel(parcel: Parcel): AsrTimeBean{
            return AsrTimeBean(parcel.readLong(), parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<AsrTimeBean?> {
            return arrayOfNulls(size)
        }
    }
}
