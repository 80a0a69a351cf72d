/*
 * Carries everything one payment needs (token, plan, service, currency, optional discount and
 * amount, order ids, pay type) across components as a Parcelable. The fields are written and read
 * in one fixed order. Enums are stored by name, and the optional discount and amount each get an
 * int presence flag.
 */
package com.raltevo.translatordevice.payment.data

import android.os.Parcel
import android.os.Parcelable
import com.raltevo.translatordevice.base.LxService

data class PayPalData(
    var clientToken: String,
    var planName: String,
    var service: LxService,
    var currency: Currency,
    var discount: Discount?,
    var amount: Double?,
    var payOrderId: String?,     // 充值相关的订单号
    var payType: PayType = PayType.PAY_NORMAL,
    var orderInfo: String? = ""
): Parcelable {
    /**
     * Reading throws if any non-null string is absent or the currency parcelable is missing,
     * because of the !! operators. It also throws if a stored enum name no longer exists.
     */
    constructor(parcel: Parcel) : this(
        clientToken = parcel.readString()!!,
        planName = parcel.readString()!!,
        service = LxService.valueOf(parcel.readString()!!),
        currency = parcel.readParcelable<Currency>(PayPalData::class.java.classLoader)!!,
        discount = if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
        amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
        payOrderId = parcel.readString(),
        payType = PayType.valueOf(parcel.readString()!!),
        orderInfo = parcel.readString()
    )

    /**
     * Any change to this sequence must be mirrored in the parcel constructor, or every later field
     * is read misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientToken)
        parcel.writeString(planName)
        parcel.writeString(service.name)
        parcel.writeParcelable(currency, flags)
        // Inside apply, the writeToParcel call resolves to Discount's own method. The discount is
        // therefore inlined after its flag with no class header, which is why reading uses
        // Discount.CREATOR rather than readParcelable.
        discount.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }
        // Flag 1 followed by the double, or a lone 0 for null, matching the constructor's check.
        amount.apply {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeDouble(this)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(payOrderId)
        parcel.writeString(payType.name)
        parcel.writeString(orderInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayPalData> {
        override fun createFromParcel(parcel: Parcel): PayPalData {
            return PayPalData(parcel)
        }

        override fun newArray(size: Int): Array<PayPalData?> {
            return arrayOfNulls(size)
        }
    }
}
