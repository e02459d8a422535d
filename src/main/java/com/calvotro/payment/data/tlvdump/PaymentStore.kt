package com.calvotro.payment.data.tlvdump

import javax.inject.Inject

/**
 * The request id of the running transaction, which the TLV dump of the transaction is filed under.
 */
class PaymentStore @Inject constructor() {
    @Volatile
    private var requestId: String? = null

    fun setRequestId(id: String?) {
        requestId = id
    }

    fun clear() {
        requestId = null
    }
}
