/*
 * Packs a discount record (id, amount, status, creation time) into a Parcelable so it can pass
 * between Android components. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Each field is preceded by a presence flag, so null values survive the
 * round trip.
 */
package com.raltevo.translatordevice.payment.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A Discount built with no arguments holds -1 in every field, not null; null only appears when it
 * is passed in explicitly or read back from a parcel.
 */
data class Discount(
    var id: Int? = -1,
    var amount: Int? = -1,
    var status: Int? = -1,
    var createTime: Long? = -1
): Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong()

    ) {
    }

    /**
     * The write order id, amount, status, createTime must match the constructor, and createTime
     * must be written as a long. For example, id=5 with createTime=null writes 1, 5, …, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        amount.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        status.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        createTime.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Parcelable, and PayPalData calls
     * Discount.CREATOR.createFromParcel on it directly.
     */
    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
