package com.calvotro.sdk.v3.payment.client.model;

/**
 * The data of a card read without a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public class e {
}
