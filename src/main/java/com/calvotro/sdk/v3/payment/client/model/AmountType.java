package com.calvotro.sdk.v3.payment.client.model;

/**
 * An amount the reader may ask for, of the v3 payment client.
 */
public enum AmountType {}
