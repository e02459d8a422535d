/*
 * Makes a Refund parcelable by writing its id, its amount and its nested card transaction in a
 * fixed order, which the Parcel constructor reads back in the same order.
 */
package com.calvotro.sdk.gosdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A refund (or void) made against a payment; amount is in cents.
 */
data class Refund(
    @SerializedName("id") var id: String? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("cardTransaction") var cardTransaction: CardTransaction? = null
) : Parcelable {
    /**
     * The int before the card part is a presence flag: 0 means no CardTransaction follows, and any
     * other value means its fields come next and are read by its own CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        if (parcel.readInt() == 0) null else CardTransaction.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeValue tags the value's type, so a null amount round-trips as null rather than zero.
        parcel.writeValue(amount)
        if (cardTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cardTransaction!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Refund> {
            override fun createFromParcel(parcel: Parcel): Refund = Refund(parcel)
            override fun newArray(size: Int): Array<Refund?> = arrayOfNulls(size)
        }
    }
}
