/*
 * Pairs each RKI error kind with a fixed display message, which getMessage returns.
 */
package com.calvotro.payment.rki

public enum class RkiError (private val message: String) {
    RKI_EXCEPTION("RKI Exception"),
    INVALID_RKI_RESPONSE_EXCEPTION("Invalid RKI Response"),
    RKI_PIN_DEBIT_CFG_EXCEPTION("Pin Debit Exception");

    public fun getMessage(): String {
        return message;
    }
}
