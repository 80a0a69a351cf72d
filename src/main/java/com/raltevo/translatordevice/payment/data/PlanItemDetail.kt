/*
 * Describes one purchasable plan (currency, duration, price, product id, suite id, time) as a
 * Parcelable. The six fields are written and read in the same fixed order with no presence flags,
 * so each type and position must stay in step.
 */
package com.raltevo.translatordevice.payment.data

import android.os.Parcel
import android.os.Parcelable

data class PlanItemDetail(
    var currency: String?, // 币种
    var duration: Int,     // 套餐的时长
    var price: Double,     // 套餐的价格
    var productId: String?,
    var suiteId: Int,
    var time: Int          // 套餐的时间数
): Parcelable {
    /**
     * The nullable currency and productId rely on readString returning null when a null was
     * written; the primitive fields are never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes int, double, string, int, int after the currency string; changing the order or a type
     * misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeInt(duration)
        parcel.writeDouble(price)
        parcel.writeString(productId)
        parcel.writeInt(suiteId)
        parcel.writeInt(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanItemDetail> {
        override fun createFromParcel(parcel: Parcel): PlanItemDetail {
            return PlanItemDetail(parcel)
        }

        override fun newArray(size: Int): Array<PlanItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
