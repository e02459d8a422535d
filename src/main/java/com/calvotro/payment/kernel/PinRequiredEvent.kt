package com.calvotro.payment.kernel

/**
 * The reader took the card's PIN for online verification: the card data, the encrypted PIN block, its key serial
 * number and the PIN's metadata.
 */
class PinRequiredEvent(
    private val cardData: CardResponse,
    private val encryptedPin: String,
    private val pinKsn: String,
    private val pinMetadata: Map<String, String>
) : ReaderEvent(ReaderEventType.PIN_REQUIRED) {
    fun cardData(): CardResponse = cardData

    fun encryptedPin(): String = encryptedPin

    fun pinKsn(): String = pinKsn

    fun pinMetadata(): Map<String, String> = pinMetadata
}
