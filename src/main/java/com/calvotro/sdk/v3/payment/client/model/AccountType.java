package com.calvotro.sdk.v3.payment.client.model;

/**
 * An account of the card the customer may select, of the v3 payment client.
 */
public enum AccountType {}
