/*
 * Holds the sales, payment and unpaid overviews as one parcelable report. writeToParcel stores
 * each part as a nested parcelable, and the parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 综合报表
 */
data class ComprehensiveStatementBean(
    var salesOverViewBean: SalesOverViewBean? = null,
    var paymentOverViewBean: PaymentOverViewBean? = null,
    var unpaidOverViewBean: UnpaidOverViewBean? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel: sales, then payment, then unpaid. A part written as
     * null is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SalesOverViewBean::class.java.classLoader),
        parcel.readParcelable(PaymentOverViewBean::class.java.classLoader),
        parcel.readParcelable(UnpaidOverViewBean::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(salesOverViewBean, flags)
        parcel.writeParcelable(paymentOverViewBean, flags)
        parcel.writeParcelable(unpaidOverViewBean, flags)
    }

    /**
     * Zero, since no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComprehensiveStatementBean> {
        override fun createFromParcel(parcel: Parcel): ComprehensiveStatementBean {
            return ComprehensiveStatementBean(parcel)
        }

        override fun newArray(size: Int): Array<ComprehensiveStatementBean?> {
            return arrayOfNulls(size)
        }
    }
}
