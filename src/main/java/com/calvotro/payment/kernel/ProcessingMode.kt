/*
 * Five processing mode constants, NONE among them, carrying no data or behaviour.
 */
package com.calvotro.payment.kernel

enum class ProcessingMode {
    ON_DEMAND,
    STORE_N_FORWARD,
    NONE,
    EMV,
    KIOSK;
}
