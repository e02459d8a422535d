/*
 * Describes one delivery option by its range, fee and time, and makes it Parcelable for passing
 * between Android components. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.evrivex.enginelib.entity

import android.os.Parcel
import android.os.Parcelable

data class DeliveryOptionBean(
    val optionId: Long?,
    val deliveryRange: String? = "0.0",
    var deliveryFee: String? = "0.0",
    val deliveryTime: Int? = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(optionId)
        parcel.writeString(deliveryRange)
        parcel.writeString(deliveryFee)
        parcel.writeValue(deliveryTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryOptionBean> {
        override fun createFromParcel(parcel: Parcel): DeliveryOptionBean {
            return DeliveryOptionBean(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryOptionBean?> {
            return arrayOfNulls(size)
        }
    }
}
