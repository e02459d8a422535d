/*
 * Holds one weekday's time window and status as an immutable Parcelable, with every field nullable
 * and defaulted.
 */
package com.evrivex.clientlib.entity

import android.os.Parcel
import android.os.Parcelable

data class WeekDayTimeLimitBean(
    val dateOfWeek: String? = "",
    val dayNum: Int? = 0,
    val startTime: Long? = 0,
    val endTime: Long? = 0,
    val status: Int? = 1
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; readValue keeps nulls, and the
     * as? casts turn a value of the wrong type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Numeric fields use writeValue rather than writeInt or writeLong so a null survives the round
     * trip; any reordering here needs the same change in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateOfWeek)
        parcel.writeValue(dayNum)
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeekDayTimeLimitBean> {
        override fun createFromParcel(parcel: Parcel): WeekDayTimeLimitBean {
            return WeekDayTimeLimitBean(parcel)
        }

        override fun newArray(size: Int): Array<WeekDayTimeLimitBean?> {
            return arrayOfNulls(size)
        }
    }
}
