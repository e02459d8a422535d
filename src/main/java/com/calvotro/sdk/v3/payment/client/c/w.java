package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a card lookup, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface w {
}
