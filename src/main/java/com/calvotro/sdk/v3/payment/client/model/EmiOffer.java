package com.calvotro.sdk.v3.payment.client.model;

/**
 * An instalment (EMI) offer during a payment, of the v3 payment client.
 */
public class EmiOffer {
}
