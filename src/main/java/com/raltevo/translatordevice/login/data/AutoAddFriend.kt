/*
 * Holds a uid and an auto-add flag as a Parcelable, written as a string and then an int and read
 * back in the same order through the Creator published as CREATOR.
 */
package com.raltevo.translatordevice.login.data

import android.os.Parcel
import android.os.Parcelable

class AutoAddFriend(var uid: String, var isAutoAdd: Boolean = true) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeInt(if (isAutoAdd) 1 else 0)
    }

    class Creator : Parcelable.Creator<AutoAddFriend> {
        override fun createFromParcel(`in`: Parcel): AutoAddFriend {
            // The read order must match writeToParcel; any nonzero int means true, and a null uid
            // string throws.
            return AutoAddFriend(`in`.readString()!!, `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AutoAddFriend?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoAddFriend> = Creator()
    }
}
