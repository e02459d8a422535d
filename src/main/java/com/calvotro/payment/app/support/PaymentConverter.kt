package com.calvotro.payment.app.support

/**
 * Converts a charge request's values to the forms of an online authorization.
 */
object PaymentConverter {
    /** The card info sent with the authorization: the request's value, or none when blank. */
    fun toCardInfo(value: String?): String? = value?.takeIf { it.isNotBlank() }

    /** The customer's identification fields, without the empty ones. */
    fun toCustomerIdentification(fields: Map<String, String>): Map<String, String> = fields.filterValues { it.isNotBlank() }
}
