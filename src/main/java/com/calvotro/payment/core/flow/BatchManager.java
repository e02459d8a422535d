package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Keeps the open batch of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class BatchManager {
    @Inject
    public BatchManager() {
    }
}
