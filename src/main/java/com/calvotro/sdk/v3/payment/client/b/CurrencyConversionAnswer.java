package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a currency-conversion offer during a payment, of the v3 payment client.
 */
public interface CurrencyConversionAnswer {
    /** Declines the conversion: the payment stays in the merchant's currency. */
    void decline();
}
