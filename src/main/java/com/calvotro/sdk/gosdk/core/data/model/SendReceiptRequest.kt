package com.calvotro.sdk.gosdk.core.data.model

/**
 * Body of a send-receipt request: where the receipt goes.
 */
data class SendReceiptRequest(val emailAddress: String?, val phoneNumber: String?)
