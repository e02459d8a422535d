package com.calvotro.sdk.gosdk.model

import com.google.gson.annotations.SerializedName

/**
 * A card payment as the SDK returns it; amount and tipAmount are in cents.
 */
data class Payment(
    @SerializedName("id") var id: String? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("tipAmount") var tipAmount: Long? = null,
    @SerializedName("cardTransaction") var cardTransaction: CardTransaction? = null
)
