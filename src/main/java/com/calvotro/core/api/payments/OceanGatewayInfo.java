package com.calvotro.core.api.payments;

/**
 * Gateway details of a payment or refund.
 */
public class OceanGatewayInfo {
}
