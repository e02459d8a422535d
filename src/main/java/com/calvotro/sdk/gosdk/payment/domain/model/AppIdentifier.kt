package com.calvotro.sdk.gosdk.payment.domain.model

/** An EMV application on the card (its AID and label), to choose before the card is read. */
data class AppIdentifier(val aid: String, val label: String?)
