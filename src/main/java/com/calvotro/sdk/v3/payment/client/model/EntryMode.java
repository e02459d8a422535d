package com.calvotro.sdk.v3.payment.client.model;

/**
 * How the card was presented, of the v3 payment client.
 */
public enum EntryMode {
    CONTACT,
    SWIPE,
    CONTACTLESS
}
