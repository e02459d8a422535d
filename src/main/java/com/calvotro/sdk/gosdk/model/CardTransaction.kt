/*
 * Carries the card details of a payment or refund and flattens them into an Android Parcel and
 * back. writeToParcel and the Parcel constructor must keep the same field order: card type, entry
 * type, first6, last4, auth code, then the extra map as a Bundle. CREATOR is the object Android
 * calls to rebuild the value.
 */
package com.calvotro.sdk.gosdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Card part of a payment or refund: card brand, how the card was read, masked number parts, the
 * authorisation code, and extra EMV data (e.g. "applicationIdentifier").
 */
data class CardTransaction(
    @SerializedName("cardType") var cardType: CardType? = null,
    @SerializedName("entryType") var entryType: EntryType? = null,
    @SerializedName("first6") var first6: String? = null,
    @SerializedName("last4") var last4: String? = null,
    @SerializedName("authCode") var authCode: String? = null,
    @SerializedName("extra") var extra: Map<String, String>? = null
) : Parcelable {
    enum class CardType { VISA, MASTER_CARD, AMEX, DISCOVER, DINERS_CLUB, JCB, UNKNOWN }

    enum class EntryType { EMV_CONTACT, EMV_CONTACTLESS, SWIPED, KEYED }

    /**
     * Enums are read back by name with enumValueOf, so a name that is not in the enum throws
     * IllegalArgumentException, while a null string gives a null field. A Bundle entry whose value
     * is null comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { enumValueOf<CardType>(it) },
        parcel.readString()?.let { enumValueOf<EntryType>(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBundle(CardTransaction::class.java.classLoader)?.let { b -> b.keySet().associateWith { b.getString(it).orEmpty() } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardType?.name)
        parcel.writeString(entryType?.name)
        parcel.writeString(first6)
        parcel.writeString(last4)
        parcel.writeString(authCode)
        // The extra map goes out as a Bundle of string pairs. A null map writes a null Bundle,
        // which reads back as a null map.
        parcel.writeBundle(extra?.let { map -> android.os.Bundle().apply { map.forEach { (k, v) -> putString(k, v) } } })
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardTransaction> {
            override fun createFromParcel(parcel: Parcel): CardTransaction = CardTransaction(parcel)
            override fun newArray(size: Int): Array<CardTransaction?> = arrayOfNulls(size)
        }
    }
}
