package com.calvotro.sdk.v3.payment.client.model;

/**
 * An account of the card the customer may select, of the v3 payment client (name kept as the SDK's build left it).
 */
public enum AccountType {}
