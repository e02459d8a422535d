package com.calvotro.payment.core.rki

/**
 * The payment device failed a request; callers pass it on as is instead of disconnecting first.
 */
class PaymentDeviceException(message: String? = null) : Exception(message)
