package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Gives the time of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class TimeProvider {
    @Inject
    public TimeProvider() {
    }
}
