package com.calvotro.payment.kernel

/**
 * The payment service's answer to a payment, as the kernel message it leads to (APPROVED, DECLINED...).
 */
class PaymentResult(prompt: PaymentPrompt) : KernelMessage(prompt)
