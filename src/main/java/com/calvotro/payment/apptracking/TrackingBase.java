package com.calvotro.payment.apptracking;

/**
 * Base of the tracking helpers.
 */
public abstract class TrackingBase {
}
