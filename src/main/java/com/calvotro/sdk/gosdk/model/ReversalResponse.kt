/*
 * Carries a reversal response (payment id, refund, result kind, void reason) for Gson via the
 * SerializedName keys and for Android Parcels. The Parcel constructor must read in exactly the
 * order writeToParcel writes: the paymentId string, then for each of refund, result and voidReason
 * a 0/1 presence flag followed by the value.
 */
package com.calvotro.sdk.gosdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReversalResponse(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("refund") var refund: Refund? = null,
    @SerializedName("result") var result: ReversalResult? = null,
    @SerializedName("voidReason") var voidReason: VoidReason? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Refund.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else enumValueOf<ReversalResult>(parcel.readString()!!),
        if (parcel.readInt() == 0) null else enumValueOf<VoidReason>(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentId)
        if (refund == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Refund writes itself inline, so its read side must consume exactly what it
            // writes, or result and voidReason will be read from the wrong position.
            refund!!.writeToParcel(parcel, flags)
        }
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(result!!.name)
        }
        if (voidReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(voidReason!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReversalResponse> {
            
            override fun createFromParcel(parcel: Parcel): ReversalResponse {
                return ReversalResponse(parcel)
            }

            override fun newArray(size: Int): Array<ReversalResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
