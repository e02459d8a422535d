package com.calvotro.sdk.v3.payment.client.model;

/**
 * The BIN information of the card read, of the v3 payment client.
 */
public class BinInfo {
}
