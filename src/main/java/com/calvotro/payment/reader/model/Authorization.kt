package com.calvotro.payment.reader.model

/**
 * The gateway's authorization of a charge: the payment it made and the issuer's auth code.
 */
class Authorization(val paymentId: String, val authCode: String?)
