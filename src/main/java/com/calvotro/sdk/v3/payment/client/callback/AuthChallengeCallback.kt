package com.calvotro.sdk.v3.payment.client.callback

import com.calvotro.sdk.v3.payment.client.b.c

/** The merchant's answer to an authorization challenge. */
interface AuthChallengeCallback : c {
    fun onChallengeResponse(accepted: Boolean)
}
