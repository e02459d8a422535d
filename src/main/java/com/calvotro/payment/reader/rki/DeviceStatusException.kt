package com.calvotro.payment.reader.rki

/**
 * The reader reported a security or provisioning state that stops kernel requests.
 */
class DeviceStatusException(val reason: Reason) : Exception(reason.name) {
    enum class Reason {
        TAMPER,
        UNKNOWN,
        NOT_PROVISIONED,
        KERNEL_NOT_SUPPORTED
    }
}
