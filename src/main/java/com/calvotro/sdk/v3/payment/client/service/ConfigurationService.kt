package com.calvotro.sdk.v3.payment.client.service

/**
 * The SDK's reader-configuration service.
 */
interface ConfigurationService
