package com.calvotro.payment.core.rki

/**
 * The reader refused a kernel request for a security or provisioning reason.
 */
class RkiException(val reason: Reason) : Exception(reason.name) {
    enum class Reason {
        TAMPER,
        UNKNOWN,
        NOT_PROVISIONED,
        KERNEL_NOT_SUPPORTED
    }
}
