package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Drives the reader's display of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class DisplayController {
    @Inject
    public DisplayController() {
    }
}
