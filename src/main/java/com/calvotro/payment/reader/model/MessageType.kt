package com.calvotro.payment.reader.model

/**
 * What a message from the reader during a charge stands for.
 */
enum class MessageType {
    PIN_REQUIRED,
    GO_ONLINE,
    APPROVED,
    DECLINED,
    APPROVED_OFFLINE,
    DECLINED_OFFLINE,
    REFUND
}
