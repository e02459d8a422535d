package com.calvotro.payment.kernel.model

import com.calvotro.payment.kernel.PaymentPrompt

/** The authorization went through; response is the gateway's answer. */
class AuthSuccess(private val response: AuthResponse) : AuthResult(PaymentPrompt.APPROVED) {
    fun response(): AuthResponse = response
}
