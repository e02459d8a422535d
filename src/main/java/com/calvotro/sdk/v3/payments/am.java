package com.calvotro.sdk.v3.payments;

/**
 * The payment settings of the v3 payments API (name kept as the SDK's build left it).
 */
public class am {
}
