package com.calvotro.payment.core.flow;

import javax.inject.Inject;

/**
 * Steps the card reader through the read of a card payment; one of the parts PaymentComponentFactory hands to PaymentTransactions.
 */
public class CardReaderFlow {
    @Inject
    public CardReaderFlow() {
    }
}
