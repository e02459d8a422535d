package com.calvotro.sdk.v3.payment.client.model;

/**
 * How the card was presented, of the v3 payment client (name kept as the SDK's build left it).
 */
public enum EntryMode {
    CONTACT,
    SWIPE,
    CONTACTLESS
}
