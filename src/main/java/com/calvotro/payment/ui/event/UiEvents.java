package com.calvotro.payment.ui.event;

import javax.inject.Inject;

/**
 * The events a card payment shows to the user; one of the parts PaymentComponentFactory hands to
 * PaymentTransactions.
 */
public class UiEvents {
    @Inject
    public UiEvents() {
    }
}
