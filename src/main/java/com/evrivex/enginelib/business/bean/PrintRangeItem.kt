/*
 * Holds a pair of integer ids that can be passed through an Android Parcel; CREATOR rebuilds each
 * instance through the Parcel constructor.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

data class PrintRangeItem(
    val specId: Int,
    val optionId: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Write order must match the Parcel constructor's reads, specId first and then optionId, or
     * the two values come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(specId)
        parcel.writeInt(optionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrintRangeItem> {
        override fun createFromParcel(parcel: Parcel): PrintRangeItem {
            return PrintRangeItem(parcel)
        }

        override fun newArray(size: Int): Array<PrintRangeItem?> {
            return arrayOfNulls(size)
        }
    }
}
