/*
 * Groups the unpaid, partially paid and combined SingleStatementBean rows and parcels them as
 * nested Parcelables. writeToParcel and the Parcel constructor handle the three beans in the same
 * order, so a null slot is written and read back as null.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description: 餐中报表的总览数据聚合
 */
data class UnpaidOverViewBean(
        /**
         * 未支付的数据
         */
        var unpaidBean: SingleStatementBean? = null,
        /**
         * 部分支付的数据
         */
        var partialPaidBean: SingleStatementBean? = null,
        /**
         * 前两者的总计数据
         */
        var totalBean: SingleStatementBean? = null
) : Parcelable {
    /**
     * This order must match the constructor's three reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(unpaidBean, flags)
        parcel.writeParcelable(partialPaidBean, flags)
        parcel.writeParcelable(totalBean, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnpaidOverViewBean> {
        override fun createFromParcel(parcel: Parcel): UnpaidOverViewBean {
            return UnpaidOverViewBean(parcel)
        }

        override fun newArray(size: Int): Array<UnpaidOverViewBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Passes SingleStatementBean's class loader so the nested beans can be rebuilt through their
     * CREATOR.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(SingleStatementBean::class.java.classLoader),
            parcel.readParcelable(SingleStatementBean::class.java.classLoader),
            parcel.readParcelable(SingleStatementBean::class.java.classLoader)
    )

}
