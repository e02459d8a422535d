package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Handles the customer's input on the reader of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class InputHandler {
    @Inject
    public InputHandler() {
    }
}
