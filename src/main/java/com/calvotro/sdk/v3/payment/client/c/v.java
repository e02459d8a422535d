package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a card data request, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface v {
}
