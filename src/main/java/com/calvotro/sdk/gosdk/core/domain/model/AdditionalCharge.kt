package com.calvotro.sdk.gosdk.core.domain.model

/** A charge the merchant adds to payments (e.g. "CREDIT_SURCHARGE"), as a fraction of the amount. */
data class AdditionalCharge(
    val id: String?,
    val type: String?,
    val isEnabled: Boolean,
    val percentageDecimal: Double?
)
