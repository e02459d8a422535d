/*
 * Wraps the gateway's answer to an authorization as read-only values. Each value has a same-named
 * accessor and may be null, and Detail and PaymentRecord nest further data.
 */
package com.calvotro.payment.kernel.model

import com.calvotro.payment.kernel.PaymentStatus2

/** The gateway's answer to an authorization. */
class AuthResponse(
    private val status: PaymentStatus2?,
    private val paymentId: String?,
    private val message: String?,
    private val detail: Detail?,
    private val clientInfo: Map<String, String>?,
    private val paymentRecord: PaymentRecord?
) {
    fun status(): PaymentStatus2? = status

    fun paymentId(): String? = paymentId

    fun message(): String? = message

    fun detail(): Detail? = detail

    /** Data the gateway sends back for the card (EMV issuer data). */
    fun clientInfo(): Map<String, String>? = clientInfo

    fun paymentRecord(): PaymentRecord? = paymentRecord

    /**
     * Detail carries an optional code (declined, referral or network timeout) and an optional
     * reference id.
     */
    class Detail(private val code: Code?, private val referenceId: String?) {
        enum class Code { DECLINED, REFERRAL, NETWORK_TIMEOUT }

        fun code(): Code? = code

        fun referenceId(): String? = referenceId
    }

    /**
     * The auth code sits two levels down, reached through paymentRecord, then card, then authCode,
     * and each step may be null.
     */
    class PaymentRecord(val card: Card?)

    class Card(val authCode: String?)
}
