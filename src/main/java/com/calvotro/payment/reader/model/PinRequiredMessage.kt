package com.calvotro.payment.reader.model

/**
 * The reader asks for the PIN of the card: the PIN block format, the card's account number, the key index and the
 * attempts left.
 */
class PinRequiredMessage(
    private val pinBlockFormat: Int,
    private val accountNumber: String,
    private val keyIndex: Int,
    private val remainingAttempts: Int
) : ReaderMessage(MessageType.PIN_REQUIRED) {
    fun pinBlockFormat(): Int = pinBlockFormat

    fun accountNumber(): String = accountNumber

    fun keyIndex(): Int = keyIndex

    fun remainingAttempts(): Int = remainingAttempts
}
