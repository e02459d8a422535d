/*
 * The kinds of request that can wait in the queue for sending.
 */
package com.calvotro.sdk.gosdk.core.domain.model

enum class QueuedRequestType {
    ADD_PAYMENT_NOTE, SEND_SIGNATURE, SEND_RECEIPT, VOID_PAYMENT, TENDER_REQUEST, UPDATE_PAYMENT
}
