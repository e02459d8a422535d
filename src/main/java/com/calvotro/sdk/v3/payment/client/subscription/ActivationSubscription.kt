package com.calvotro.sdk.v3.payment.client.subscription

/** A reader activation in progress; unsubscribe ends it. */
interface ActivationSubscription {
    fun unsubscribe()
}
