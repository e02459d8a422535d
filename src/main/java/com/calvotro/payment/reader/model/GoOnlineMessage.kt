package com.calvotro.payment.reader.model

/**
 * The reader asks for online authorization of the card data it read.
 */
class GoOnlineMessage(private val transactionData: CardTransactionData) : ReaderMessage(MessageType.GO_ONLINE) {
    fun transactionData(): CardTransactionData = transactionData
}
