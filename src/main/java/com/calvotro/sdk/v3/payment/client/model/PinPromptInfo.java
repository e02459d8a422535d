package com.calvotro.sdk.v3.payment.client.model;

/**
 * What the reader reports when it asks for the PIN, of the v3 payment client.
 */
public class PinPromptInfo {
}
