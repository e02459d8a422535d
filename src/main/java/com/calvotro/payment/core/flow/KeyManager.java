package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Keeps the reader's keys of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class KeyManager {
    @Inject
    public KeyManager() {
    }
}
