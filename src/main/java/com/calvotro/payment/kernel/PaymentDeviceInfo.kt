package com.calvotro.payment.kernel

/**
 * What a payment device reports about itself: its serial (which it may keep hidden) and the
 * software packages it runs.
 */
class PaymentDeviceInfo(
    val serial: String,
    val serialHidden: Boolean,
    val packages: List<SoftwarePackage>
) {
    /** The version of each named package, keyed by package name. */
    fun constructVersions(): Map<String, String> =
        packages.filter { it.name != null && it.version != null }.associate { it.name!! to it.version!! }
}
