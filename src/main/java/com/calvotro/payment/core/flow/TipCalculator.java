package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Works out the tip of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class TipCalculator {
    @Inject
    public TipCalculator() {
    }
}
