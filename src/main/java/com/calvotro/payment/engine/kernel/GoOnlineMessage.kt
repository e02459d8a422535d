package com.calvotro.payment.engine.kernel

import com.calvotro.payment.kernel.KernelMessage
import com.calvotro.payment.kernel.PaymentPrompt

/**
 * The kernel asks for online authorization of the card data it read.
 */
class GoOnlineMessage(private val data: CardOnlineData) : KernelMessage(PaymentPrompt.GO_ONLINE) {
    fun data(): CardOnlineData = data
}
