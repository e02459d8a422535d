package com.calvotro.payment.engine.kernel

/**
 * The user's answer to a prompt shown on the reader.
 */
class PromptResult(private val status: Status) {
    fun status(): Status = status

    enum class Status {
        OK,
        CANCEL
    }
}
