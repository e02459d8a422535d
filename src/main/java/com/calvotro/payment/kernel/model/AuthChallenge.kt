package com.calvotro.payment.kernel.model

import com.calvotro.payment.kernel.PaymentPrompt

/** The authorization waits for the merchant to accept a check (a duplicate payment, an offline limit). */
class AuthChallenge(prompt: PaymentPrompt) : AuthResult(prompt)
