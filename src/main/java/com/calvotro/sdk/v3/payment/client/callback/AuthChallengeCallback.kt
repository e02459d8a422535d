package com.calvotro.sdk.v3.payment.client.callback

import com.calvotro.sdk.v3.payment.client.b.AuthChallengeAnswer

/** The merchant's answer to an authorization challenge. */
interface AuthChallengeCallback : AuthChallengeAnswer {
    fun onChallengeResponse(accepted: Boolean)
}
