package com.calvotro.payment.flow.model

import com.calvotro.payment.kernel.KernelMessage
import com.calvotro.payment.kernel.PaymentPrompt

/**
 * The gateway's answer to a request of the card flow, as the kernel message it leads to (APPROVED, DECLINED...).
 */
class ProcessingResult(prompt: PaymentPrompt) : KernelMessage(prompt)
