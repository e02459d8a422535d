package com.calvotro.core.api.payments;

/**
 * A payment record of the merchant's account.
 */
public class Payment {
    public Card card;
    public TransactionInfo transactionInfo;
}
