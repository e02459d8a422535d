package com.calvotro.sdk.v3.payment.client.model;

/**
 * A receipt to print for a payment that did not go through, of the v3 payment client.
 */
public class ReceiptPrintRequest {
    private String paymentId;
    private String status;
    private String email;
    private PrintReason reason;

    public String a() {
        return paymentId;
    }

    /** The name of the payment's status. */
    public String b() {
        return status;
    }

    public String e() {
        return email;
    }

    public PrintReason f() {
        return reason;
    }
}
