package com.calvotro.payment.flow.model

import com.calvotro.payment.kernel.PaymentPrompt

/**
 * A prompt raised during a payment, to be handled by the device or the app.
 */
open class PaymentEvent(val prompt: PaymentPrompt)
