package com.calvotro.payment.data

/**
 * The merchant's remote-key-injection settings; a negative update interval turns updates off.
 */
class RkiInfo(private val interval: Int) {
    fun getUpdateInterval(): Int = interval
}
