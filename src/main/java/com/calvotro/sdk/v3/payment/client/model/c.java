package com.calvotro.sdk.v3.payment.client.model;

/**
 * An EMV application on the card that the customer may select, of the v3 payment client (name kept as the SDK's build left it).
 */
public class c {
}
