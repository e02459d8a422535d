/*
 * Holds the order id for a receipt plus an optional email address and phone number. It is
 * parcelled as three strings in field order and named for JSON by SerializedName.
 */
package com.calvotro.sdk.gosdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendReceiptRequest(
    @SerializedName("orderId") var orderId: String,
    @SerializedName("emailAddress") var emailAddress: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(emailAddress)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendReceiptRequest> {
            
            override fun createFromParcel(parcel: Parcel): SendReceiptRequest {
                return SendReceiptRequest(parcel)
            }

            override fun newArray(size: Int): Array<SendReceiptRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
