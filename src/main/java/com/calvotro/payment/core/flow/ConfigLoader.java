package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Loads the reader's configuration of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class ConfigLoader {
    @Inject
    public ConfigLoader() {
    }
}
