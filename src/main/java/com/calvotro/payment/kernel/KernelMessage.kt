package com.calvotro.payment.kernel

/**
 * A message from the kernel to show to the customer or merchant, with the prompt it stands for.
 */
open class KernelMessage(private val prompt: PaymentPrompt) {
    fun type(): PaymentPrompt = prompt
}
