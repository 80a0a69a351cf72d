/*
 * Access credentials: a key id, a secret and a token. The expiry is held both as a string and as a
 * Long, and the class is parcelable so it can pass between Android components. writeToParcel and
 * createFromParcel each handle one int, which keeps the reads and writes aligned.
 */
package com.raltevo.translatordevice.data

import android.os.Parcel
import android.os.Parcelable

class OssBean : Parcelable{
    var accessKeyId: String = ""
    var accessKeySecret: String = ""
    var securityToken: String = ""
    var expiration: String = ""
    var expirationTime: Long = 0;
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
         val CREATOR: Parcelable.Creator<OssBean?> =
        object : Parcelable.Creator<OssBean?> {
            override fun createFromParcel(parcel: Parcel): OssBean? {
                // Reads back the one int written by writeToParcel before returning a new instance.
                parcel.readInt()
                return OssBean()
            }

            override fun newArray(size: Int): Array<OssBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
