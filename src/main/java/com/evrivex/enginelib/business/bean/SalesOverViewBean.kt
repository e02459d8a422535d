/*
 * Holds a sales summary made of single statement entries (subtotal, discount, tax, fees, tips,
 * refunds, net and actual amounts), plus per-order-type and per-order-channel lists with their
 * totals, and carries it across Android parcels. writeToParcel writes the fourteen fields in
 * declaration order, and the parcel constructor reads them back in that same order, so the two
 * must always change together. The CREATOR companion is what the platform calls to rebuild an
 * instance from a parcel.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

data class SalesOverViewBean(
    var subtotal: SingleStatementBean? = null,
    var discount: SingleStatementBean? = null,
    var tax: SingleStatementBean? = null,
    var cardFee: SingleStatementBean? = null,
    var tip: SingleStatementBean? = null,
    var gTip: SingleStatementBean? = null,
    var otherFee: SingleStatementBean? = null,
    var refundAmount: SingleStatementBean? = null,
    var netSales: SingleStatementBean? = null,
    var actualAmount: SingleStatementBean? = null,
    var orderTypeList: List<SingleStatementBean>? = arrayListOf(),
    var totalOrderType: SingleStatementBean? = null,
    var orderChannelList: List<SingleStatementBean>? = arrayListOf(),
    var totalOrderChannel: SingleStatementBean? = null
) : Parcelable {
    /**
     * Reads the fields by position to match writeToParcel, so reordering either side would shift
     * every later value into the wrong field. A null single entry comes back as null, but a null
     * list comes back as an empty list because of the elvis fallback.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.createTypedArrayList(SingleStatementBean) ?: arrayListOf(),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
        parcel.createTypedArrayList(SingleStatementBean) ?: arrayListOf(),
        parcel.readParcelable(SingleStatementBean::class.java.classLoader),
    )

    /**
     * flags are passed on to each nested entry. Each list element is written through the element
     * type's own writeToParcel, which is why the constructor rebuilds the lists with
     * SingleStatementBean's creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(subtotal, flags)
        parcel.writeParcelable(discount, flags)
        parcel.writeParcelable(tax, flags)
        parcel.writeParcelable(cardFee, flags)
        parcel.writeParcelable(tip, flags)
        parcel.writeParcelable(gTip, flags)
        parcel.writeParcelable(otherFee, flags)
        parcel.writeParcelable(refundAmount, flags)
        parcel.writeParcelable(netSales, flags)
        parcel.writeParcelable(actualAmount, flags)
        parcel.writeTypedList(orderTypeList)
        parcel.writeParcelable(totalOrderType, flags)
        parcel.writeTypedList(orderChannelList)
        parcel.writeParcelable(totalOrderChannel, flags)
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalesOverViewBean> {
        override fun createFromParcel(parcel: Parcel): SalesOverViewBean {
            return SalesOverViewBean(parcel)
        }

        /**
         * Each slot stays null until the caller fills it.
         */
        override fun newArray(size: Int): Array<SalesOverViewBean?> {
            return arrayOfNulls(size)
        }
    }
}
