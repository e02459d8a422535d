/*
 * Carries payment totals grouped three ways (method name, card type, card device), each as a
 * SingleStatementBean list with its own total, plus a cash total. It is a Parcelable so it can be
 * passed between Android components. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

data class PaymentOverViewBean(
    var methodNamePaymentList: MutableList<SingleStatementBean?>? = mutableListOf(),
    var totalMethodNameAmount: SingleStatementBean? = null,

    var cardTypePaymentList: MutableList<SingleStatementBean?>? = mutableListOf(),
    var totalCardTypeAmount: SingleStatementBean? = null,

    var cardDevicePaymentList: MutableList<SingleStatementBean?>? = mutableListOf(),
    var totalCardDeviceAmount: SingleStatementBean? = null,
    var totalCashAmount: SingleStatementBean? = null,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them. A null list comes back from
     * createTypedArrayList as null and is replaced with an empty list, so a null list round-trips
     * as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SingleStatementBean) ?: mutableListOf(),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.createTypedArrayList(SingleStatementBean) ?: mutableListOf(),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.createTypedArrayList(SingleStatementBean) ?: mutableListOf(),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader)
    ) {
    }

    /**
     * Writes each list followed by its total, with cash last. Any reordering here needs the same
     * change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(methodNamePaymentList)
        parcel.writeParcelable(totalMethodNameAmount, flags)
        parcel.writeTypedList(cardTypePaymentList)
        parcel.writeParcelable(totalCardTypeAmount, flags)
        parcel.writeTypedList(cardDevicePaymentList)
        parcel.writeParcelable(totalCardDeviceAmount, flags)
        parcel.writeParcelable(totalCashAmount, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOverViewBean> {
        override fun createFromParcel(parcel: Parcel): PaymentOverViewBean {
            return PaymentOverViewBean(parcel)
        }

        override fun newArray(size: Int): Array<PaymentOverViewBean?> {
            return arrayOfNulls(size)
        }
    }


}
