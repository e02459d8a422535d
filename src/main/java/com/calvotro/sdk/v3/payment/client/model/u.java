package com.calvotro.sdk.v3.payment.client.model;

/**
 * An instalment plan of a host, of the v3 payment client (name kept as the SDK's build left it).
 */
public class u {
}
