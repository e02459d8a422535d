package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Voids of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class VoidProcessor {
    @Inject
    public VoidProcessor() {
    }
}
