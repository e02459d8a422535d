/*
 * Collects the fragment's fixer state flow into a FixStateCollector.
 */
package com.evrivex.order.order.ui

internal class FixStateObserver(val fragment: CreditCardFragment2) {
    suspend operator fun invoke() {
        // Does nothing when abnormalPayFixer or its fixState is null. Otherwise it suspends while
        // collecting.
        fragment.abnormalPayFixer?.fixState?.collect(FixStateCollector(fragment))
    }
}
