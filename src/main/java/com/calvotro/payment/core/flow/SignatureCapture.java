package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Captures the customer's signature of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class SignatureCapture {
    @Inject
    public SignatureCapture() {
    }
}
