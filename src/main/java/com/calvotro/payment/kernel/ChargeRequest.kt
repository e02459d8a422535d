package com.calvotro.payment.kernel

/**
 * What the host answers the reader for a charge: its response code.
 */
class ChargeRequest(val responseCode: String)
