/*
 * Carries the card read modes on offer, sent under the READY prompt.
 */
package com.calvotro.payment.kernel

import com.calvotro.payment.transaction.emv.CardReadMode

class ModeSelectionMessage(
    val modes: List<CardReadMode>
) : KernelMessage(PaymentPrompt.READY)
