package com.calvotro.sdk.gosdk.service.model

/**
 * What the reader is doing during a card payment, for the merchant's screen.
 */
enum class PaymentProgressEvent {
    CARD_READER_READY,
    CARD_INSERTED,
    CARD_SWIPED,
    CARD_TAPPED,
    REMOVE_CARD,
    CARD_REMOVED,
    EMV_CARD_SWIPED,
    SWIPE_FAILED,
    DIP_FAILED,
    DIP_FAILED_ALL_ATTEMPTS,
    CONTACT_LESS_FAILED_TRY_CONTACT,
    MULTIPLE_CONTACT_LESS_CARD_DETECTED,
    CUSTOMER_VALIDATION_REQ
}
