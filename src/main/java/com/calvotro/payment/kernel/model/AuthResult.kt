package com.calvotro.payment.kernel.model

import com.calvotro.payment.kernel.PaymentPrompt

/** A step of an authorization: a success with the gateway's answer, or a prompt to answer first. */
open class AuthResult(private val prompt: PaymentPrompt) {
    fun prompt(): PaymentPrompt = prompt
}
