/*
 * Print range record keyed by id, carrying scheme, meal and meal spec numbers and a list of
 * PrintRangeItem entries, written to and rebuilt from an Android Parcel.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

class PrintRangeBean(
    val id: Long,
    val schemeId: Int = 0,
    val mealId: Int = 0,
    val mealSpecId: Int = 0,
    val printRangeItem: ArrayList<PrintRangeItem> = arrayListOf()
) : Parcelable {

    /**
     * Reads values in the order writeToParcel writes them; a null typed list becomes an empty
     * list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(PrintRangeItem) ?: arrayListOf()
    )

    /**
     * Write order must match the Parcel constructor's read order, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(schemeId)
        parcel.writeInt(mealId)
        parcel.writeInt(mealSpecId)
        parcel.writeTypedList(printRangeItem)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR companion to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PrintRangeBean> {
        override fun createFromParcel(parcel: Parcel): PrintRangeBean {
            return PrintRangeBean(parcel)
        }

        override fun newArray(size: Int): Array<PrintRangeBean?> {
            return arrayOfNulls(size)
        }
    }
}
