package com.calvotro.sdk.gosdk.model

/**
 * Why a card transaction failed.
 */
enum class TransactionErrorCode {
    TIMEOUT,
    READER_NOT_CONNECTED,
    DECLINED,
    CANCELED,
    PAYMENT_NOT_FOUND,
    INVALID_AMOUNT,
    READER_ERROR
}
