package com.calvotro.sdk.v3.payment.client.model;

/**
 * The result of a completed credit to a card, of the v3 payment client.
 */
public class CreditResult {
}
