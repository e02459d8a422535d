package com.calvotro.payment.app.support

import com.calvotro.payment.engine.kernel.PromptResult
import com.calvotro.sdk.v3.payment.client.model.CardError

/**
 * What the reader's display shows the customer during a card transaction.
 */
interface UiEvents {
    fun showCardSummary(summary: String)

    /** Shows the error; onResult hears each answer of the user. */
    fun showCardError(error: CardError, onResult: (PromptResult) -> Unit)
}
