package com.calvotro.sdk;

/**
 * The merchant's payment gateway settings.
 */
public class MerchantGateway {
}
