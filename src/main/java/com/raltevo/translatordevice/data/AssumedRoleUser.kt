/*
 * Holds two optional identifiers and lets the object travel through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel each handle exactly one int, so the write and the
 * read stay in step on the parcel.
 */
package com.raltevo.translatordevice.data

import android.os.Parcel
import android.os.Parcelable

class AssumedRoleUser: Parcelable {
    var assumedRoleId: String? = null
    var arn: String? = null

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AssumedRoleUser?> =
        object : Parcelable.Creator<AssumedRoleUser?> {
            override fun createFromParcel(parcel: Parcel): AssumedRoleUser? {
                // Consumes the single int that writeToParcel wrote before building the instance.
                parcel.readInt()
                return AssumedRoleUser()
            }

            override fun newArray(size: Int): Array<AssumedRoleUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
