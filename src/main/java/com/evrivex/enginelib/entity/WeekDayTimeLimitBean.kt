/*
 * Describes one weekday time limit with a day count and status, made Parcelable so it can be
 * passed in a Parcel; the Parcel constructor must read the five fields in the exact order
 * writeToParcel writes them.
 */
package com.evrivex.enginelib.entity

import android.os.Parcel
import android.os.Parcelable

data class WeekDayTimeLimitBean(
    /**
     * 星期几
     */
    val dateOfWeek: String? = "",
    /**
     * 天数
     */
    val dayNum: Int? = 0,
    val startTime: Long? = 0,
    val endTime: Long? = 0,
    val status: Int? = 1,

    ): Parcelable {
    /**
     * Safe casts give null rather than an exception when a value was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateOfWeek)
        // writeValue keeps nulls that writeInt or writeLong could not carry.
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
