package com.calvotro.payment.kernel.model

/**
 * The attributes sent with an online authorization (card entry, reader, additional data), and the PIN pad type once
 * a PIN was entered.
 */
class PaymentAttributes(private val values: Map<String, String>) {
    private var pinPadType: String? = null

    fun updatePinPadType(type: String?) {
        pinPadType = type
    }

    fun pinPadType(): String? = pinPadType
}
