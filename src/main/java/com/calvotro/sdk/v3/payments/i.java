package com.calvotro.sdk.v3.payments;

/**
 * A payment request of the v3 payments API (name kept as the SDK's build left it).
 */
public class i {
}
