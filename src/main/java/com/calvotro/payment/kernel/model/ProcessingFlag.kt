package com.calvotro.payment.kernel.model

/** Application-selection processing flags (tag DFCC2B); the ordinal is the flag's bit. */
enum class ProcessingFlag {
    PARTIAL_AID_SELECTION,
    APPLICATION_SELECTION_INDICATOR,
    CARDHOLDER_CONFIRMATION,
    PSE_SELECTION,
    EXTENDED_SELECTION,
    STATUS_CHECK,
    ZERO_AMOUNT_ALLOWED,
    READER_CONTACTLESS_FLOOR_LIMIT
}
