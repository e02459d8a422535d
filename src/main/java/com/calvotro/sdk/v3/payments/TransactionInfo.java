package com.calvotro.sdk.v3.payments;

/**
 * The transaction details of a payment (the host's reference and auth code), of the v3 payments API.
 */
public class TransactionInfo {
    private final String reference;
    private final String authCode;

    public TransactionInfo(String reference, String authCode) {
        this.reference = reference;
        this.authCode = authCode;
    }
}
