package com.calvotro.sdk.gosdk.payment.domain.model

/**
 * What an Ingenico reader reports during a card read: the event, the applications to choose from
 * (LIST_/COMMON_APPLICATION_IDENTIFIER) and the card's data fields (EMV_DATA, SWIPE_DATA).
 */
class ReaderProgressEvent(
    val eventType: EventType,
    val appIdentifierMap: LinkedHashMap<String, AppIdentifier> = LinkedHashMap(),
    val data: Map<String, String> = emptyMap()
) {
    enum class EventType {
        CARD_READER_READY,
        CARD_TAPPED,
        CARD_INSERTED,
        SWIPE_DATA,
        EMV_DATA,
        EMV_COMPLETE,
        REMOVE_CARD,
        CARD_REMOVED,
        CUSTOMER_VALIDATION_REQ,
        SWIPE_FAILED,
        DIP_FAILED,
        DIP_FAILED_ALL_ATTEMPTS,
        MULTIPLE_CONTACT_LESS_CARD_DETECTED,
        CONTACT_LESS_FAILED_TRY_CONTACT,
        EMV_CARD_SWIPED,
        LIST_APPLICATION_IDENTIFIERS,
        COMMON_APPLICATION_IDENTIFIER
    }
}
