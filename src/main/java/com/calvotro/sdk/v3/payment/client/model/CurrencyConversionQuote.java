package com.calvotro.sdk.v3.payment.client.model;

/**
 * A currency-conversion quote offered during a payment, of the v3 payment client.
 */
public class CurrencyConversionQuote {
}
