package com.calvotro.payment.charge.status

/**
 * Where the binder's card flow stands: INIT until the first flow, IN_FLIGHT (or IN_FLIGHT_QR_CODE)
 * while one runs, CANCELLING once a cancel is asked, COMPLETE when it ends.
 */
enum class FlowStatus {
    INIT,
    IN_FLIGHT,
    IN_FLIGHT_QR_CODE,
    CANCELLING,
    COMPLETE
}
