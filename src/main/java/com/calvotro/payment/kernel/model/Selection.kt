package com.calvotro.payment.kernel.model

import com.calvotro.payment.flow.model.PaymentEvent

/** The merchant's answer to an authorization challenge, handed back to the payment flow. */
class Selection(val challenge: AuthChallenge, val accepted: Boolean) : PaymentEvent(challenge.prompt())
