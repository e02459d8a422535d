package com.calvotro.sdk.v3.payment.client.model;

/**
 * The BIN information of the card read, of the v3 payment client (name kept as the SDK's build left it).
 */
public class a {
}
