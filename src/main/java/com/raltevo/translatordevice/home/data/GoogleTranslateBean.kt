/*
 * Holds five nullable strings and implements Parcelable, but the parcel carries only a single int
 * marker.
 */
package com.raltevo.translatordevice.home.data

import android.os.Parcel
import android.os.Parcelable

class GoogleTranslateBean() : Parcelable {
    var lanFrom: String? = null
    var lanTo: String? = null
    var supplier: String? = null
    var abilityId: String? = null
    var metaData: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // None of the five string fields is written, so a bean rebuilt from a parcel has all of
        // them null.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<GoogleTranslateBean> {
        override fun createFromParcel(parcel: Parcel): GoogleTranslateBean {
            // Reads the marker int written by writeToParcel so the parcel position stays in step.
            parcel.readInt()
            return GoogleTranslateBean()
        }

        override fun newArray(size: Int): Array<GoogleTranslateBean?> {
            return arrayOfNulls(size)
        }
    }
}
