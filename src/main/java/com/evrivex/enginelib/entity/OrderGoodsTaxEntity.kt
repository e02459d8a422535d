/*
 * Adds a tax price string to GoodsTaxEntity and appends it after the parent's parcel data.
 */
package com.evrivex.enginelib.entity

import android.os.Parcel
import android.os.Parcelable

class OrderGoodsTaxEntity : GoodsTaxEntity, Parcelable {
    var taxPrice: String = "0"

    constructor() : super()

    /**
     * super(parcel) consumes the parent's fields first, so the next string read is taxPrice. A
     * null parcel or null string leaves it "0".
     */
    constructor(parcel: Parcel?) : super(parcel) {
        parcel?.readString()?.let {
            taxPrice = it
        } ?: run {
            taxPrice = "0"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent's fields go first so that the write order matches the constructor's read
        // order.
        super.writeToParcel(dest, flags)
        dest.writeString(taxPrice)
    }

    companion object CREATOR : Parcelable.Creator<OrderGoodsTaxEntity> {
        override fun createFromParcel(source: Parcel?): OrderGoodsTaxEntity {
            return OrderGoodsTaxEntity(source)
        }

        override fun newArray(size: Int): Array<OrderGoodsTaxEntity?> {
            return arrayOfNulls(size)
        }
    }
}
