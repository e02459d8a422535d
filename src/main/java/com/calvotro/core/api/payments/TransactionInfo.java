package com.calvotro.core.api.payments;

/**
 * Transaction details of a payment or refund.
 */
public class TransactionInfo {
    public String reference;
    public String authCode;
}
