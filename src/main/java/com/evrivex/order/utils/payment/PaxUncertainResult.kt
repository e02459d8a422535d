/*
 * Collects PoSLink result codes into one set and answers whether a given code belongs to it.
 * isUncertain is a plain membership test against UNCERTAIN_CODES, and a null code is never a
 * member.
 */
package com.evrivex.order.utils.payment

/**
 * PoSLink result codes whose transaction outcome is uncertain, kept apart from the standard result codes.
 */
object PaxUncertainResult {

    const val CARD_READ_OK = "000200"
    const val OUT_OF_BALANCE = "000300"

    const val VAS_ERROR_PAYMENT_NOT_PERFORMED = "101004"
    const val VAS_OK_PAYMENT_NOT_PERFORMED = "101005"
    const val VAS_OK_PAYMENT_ERROR = "101000"
    const val COMMUNICATION_CONFLICT = "101104"
    const val RPC_BUSY = "101121"
    const val RECEIVE_ERROR = "100009"
    const val TIMEOUT = "100001"
    const val SAF_OR_FORCEAUTH_PARTIAL = "100003"
    const val PARTIAL_BATCH_CLOSED = "100029"
    const val CANNOT_REVERSAL_OR_VOID = "100023"
    const val HOST_RECEIVE_ERROR = "100101"
    const val SERVICE_BUSY = "100511"
    const val NO_RESPONSE_TIMEOUT = "101108"
    const val COMMUNICATION_TRANSMISSION_ERROR = "101110"

    /**
     * All sixteen constants declared above are listed here. A new constant counts as uncertain
     * only once it is added to this set.
     */
    val UNCERTAIN_CODES: Set<String> = setOf(
        TIMEOUT,
        CARD_READ_OK,
        OUT_OF_BALANCE,
        SAF_OR_FORCEAUTH_PARTIAL,
        RECEIVE_ERROR,
        CANNOT_REVERSAL_OR_VOID,
        PARTIAL_BATCH_CLOSED,
        HOST_RECEIVE_ERROR,
        SERVICE_BUSY,
        VAS_OK_PAYMENT_ERROR,
        VAS_ERROR_PAYMENT_NOT_PERFORMED,
        VAS_OK_PAYMENT_NOT_PERFORMED,
        COMMUNICATION_CONFLICT,
        NO_RESPONSE_TIMEOUT,
        COMMUNICATION_TRANSMISSION_ERROR,
        RPC_BUSY
    )

    /**
     * Null short-circuits to false before the lookup, and matching is exact string equality. For
     * example, isUncertain("100001") is true, while isUncertain("1") is false.
     */
    fun isUncertain(code: String?): Boolean = code != null && code in UNCERTAIN_CODES
}
