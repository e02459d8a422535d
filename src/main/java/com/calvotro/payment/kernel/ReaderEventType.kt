package com.calvotro.payment.kernel

/**
 * What a reader event reports during a card transaction.
 */
enum class ReaderEventType {
    PIN_REQUIRED,
    GO_ONLINE,
    APPROVED,
    DECLINED,
    APPROVED_OFFLINE,
    DECLINED_OFFLINE,
    BIN_WHITE_LIST
}
