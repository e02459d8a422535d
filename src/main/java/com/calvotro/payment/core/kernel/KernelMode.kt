package com.calvotro.payment.core.kernel

/**
 * The kernel mode a result was produced in.
 */
enum class KernelMode {
    NA
}
