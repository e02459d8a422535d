package com.calvotro.payment.flow

/**
 * Asks the server for the AIDs a device needs, given the versions of the packages it runs.
 */
class AidInfoRequest private constructor(val versions: Map<String, String>) {
    var serial: String? = null

    companion object {
        fun build(versions: Map<String, String>): AidInfoRequest = AidInfoRequest(versions)
    }
}
