package com.calvotro.core.api.servicecharge;

/**
 * The service charge on a payment or refund.
 */
public class ServiceChargeAmount {
}
