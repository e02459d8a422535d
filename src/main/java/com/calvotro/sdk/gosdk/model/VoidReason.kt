package com.calvotro.sdk.gosdk.model

/**
 * Why a payment was voided.
 */
enum class VoidReason {
    USER_CANCEL,
    TRANSPORT_ERROR,
    NOT_APPROVED
}
