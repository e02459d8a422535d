package com.calvotro.payment.settings

/**
 * The merchant's properties, by name.
 */
class MerchantProperties(private val values: Map<String, String>) {
    fun asMap(): Map<String, String> = values
}
