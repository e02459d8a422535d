/*
 * Holds a phone call's line, number, caller name and time plus call-state flags, and makes it
 * Parcelable so it can be passed between Android components. The Parcel constructor must read in
 * the order writeToParcel writes: the four constructor values, then infoId, then the four flags as
 * one byte each.
 */
package com.evrivex.order.event

import android.os.Parcel
import android.os.Parcelable

data class CallerEvent(
        var line: Int = 0,
        var phone: String? = null,
        var name: String? = null,
        var createAt: Long = 0L
) : Parcelable {
    /**
     * Being declared in the body, these are left out of the data class equals, hashCode, toString
     * and copy, so a copy resets them to defaults.
     */
    var infoId: String? = null
    var isDialNumber: Boolean = false
    var isIncomingCall: Boolean = false
    var isOnCall: Boolean = false
    var isHangUp: Boolean = false

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong()
    ) {
        infoId = parcel.readString()
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isDialNumber = parcel.readByte() != 0.toByte()
        isIncomingCall = parcel.readByte() != 0.toByte()
        isOnCall = parcel.readByte() != 0.toByte()
        isHangUp = parcel.readByte() != 0.toByte()
    }

    /**
     * A field added or moved here must move the same way in the Parcel constructor, or each later
     * value is read from the wrong place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(line)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeLong(createAt)
        parcel.writeString(infoId)
        parcel.writeByte(if (isDialNumber) 1 else 0)
        parcel.writeByte(if (isIncomingCall) 1 else 0)
        parcel.writeByte(if (isOnCall) 1 else 0)
        parcel.writeByte(if (isHangUp) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallerEvent> {
        override fun createFromParcel(parcel: Parcel): CallerEvent {
            return CallerEvent(parcel)
        }

        override fun newArray(size: Int): Array<CallerEvent?> {
            return arrayOfNulls(size)
        }
    }
}
