/*
 * Wraps the single status string of a send-receipt reply. It is read from JSON under
 * sendReceiptStatus and passed between Android components as one parcelled string that may be
 * null.
 */
package com.calvotro.sdk.gosdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendReceiptResponse(
    @SerializedName("sendReceiptStatus") var sendReceiptStatus: String? = null
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel writes, so adding a field means updating both
     * methods in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sendReceiptStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendReceiptResponse> {
            
            override fun createFromParcel(parcel: Parcel): SendReceiptResponse {
                return SendReceiptResponse(parcel)
            }

            override fun newArray(size: Int): Array<SendReceiptResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
