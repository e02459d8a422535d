package com.evrivex.order.payment.ui

// Returns true when the fragment is no longer added, after restoring the payment entry
private class CreateOrRechargeNotAddedCheck(private val fragment: GiftCardPayFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // Read on every call, so the answer reflects the fragment's state when the check runs.
        return if (!this.fragment.isAdded) {
            this.fragment.recoverPaymentEntryWhenFragmentNotAdded(false)
            true
        } else false
    }

}
