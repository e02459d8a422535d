/*
 * Extends GoodsTaxEntity with a taxPrice string and makes it parcelable by writing that field
 * after the parent's own data.
 */
package com.evrivex.clientlib.entity

import android.os.Parcel
import android.os.Parcelable

class OrderGoodsTaxEntity : GoodsTaxEntity, Parcelable {

    var taxPrice = "0"

    constructor() : super()
    /**
     * Reads the parent's fields first and then taxPrice, matching the order in writeToParcel; a
     * null parcel or null string leaves taxPrice as "0".
     */
    constructor(parcel: Parcel?) : super(parcel) {
        taxPrice = parcel?.readString() ?: "0"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Must stay last so the parcel constructor reads it after the parent's fields.
        dest.writeString(taxPrice)
    }

    companion object CREATOR : Parcelable.Creator<OrderGoodsTaxEntity> {
        override fun createFromParcel(source: Parcel): OrderGoodsTaxEntity {
            return OrderGoodsTaxEntity(source)
        }

        override fun newArray(size: Int): Array<OrderGoodsTaxEntity?> {
            return arrayOfNulls(size)
        }
    }
}
