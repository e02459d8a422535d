/*
 * Holds an unread count and a read count as a Parcelable pair, written and read back as two longs
 * in a fixed order.
 */
package com.evrivex.enginelib.entity

import android.os.Parcel
import android.os.Parcelable

class InfoCenterUnReadAndReadCountEntity() : Parcelable {
    /**
     * Both counts stay 0 until they are assigned or read from a parcel.
     */
    var unReadCount: Long = 0

    var readCount: Long = 0

    constructor(parcel: Parcel) : this() {
        // The unread count is read first, as writeToParcel writes it, and reversing either side
        // swaps the two counts.
        unReadCount = parcel.readLong()
        readCount = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(unReadCount)
        parcel.writeLong(readCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoCenterUnReadAndReadCountEntity> {
        override fun createFromParcel(parcel: Parcel): InfoCenterUnReadAndReadCountEntity {
            return InfoCenterUnReadAndReadCountEntity(parcel)
        }

        override fun newArray(size: Int): Array<InfoCenterUnReadAndReadCountEntity?> {
            return arrayOfNulls(size)
        }
    }
}
