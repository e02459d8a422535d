package com.calvotro.payment.reader.model

/**
 * The status a host response tells the reader (NA: no host decision; REFUNDED: the refund went through).
 */
enum class ResponseStatus {
    NA,
    REFUNDED
}
