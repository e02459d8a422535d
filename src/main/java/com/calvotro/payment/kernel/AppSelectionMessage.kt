/*
 * Carries the app choices for a SELECT_APP prompt, and whether a choice is required.
 */
package com.calvotro.payment.kernel

class AppSelectionMessage(
    val apps: List<AppOption>,
    val requiresSelection: Boolean
) : KernelMessage(PaymentPrompt.SELECT_APP)
