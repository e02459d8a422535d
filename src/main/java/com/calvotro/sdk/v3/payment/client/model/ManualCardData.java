package com.calvotro.sdk.v3.payment.client.model;

/**
 * Card data entered by hand, of the v3 payment client.
 */
public class ManualCardData {
    private String cardNumber;
    private String expiry;
    private String cvv;
    private String zip;

    public String a() {
        return cardNumber;
    }

    public String b() {
        return expiry;
    }

    public String c() {
        return cvv;
    }

    /** The card holder's postal code. */
    public String i() {
        return zip;
    }
}
