package com.calvotro.sdk.v3.payment.client.model;

/**
 * An EMV application on the card that the customer may select, of the v3 payment client.
 */
public class CardApplication {
}
