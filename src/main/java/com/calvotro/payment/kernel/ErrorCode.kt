package com.calvotro.payment.kernel

/**
 * Host and kernel error codes a transaction can end with; the constant names carry the code byte.
 * fromCode maps an unknown byte to x00_N_A.
 */
enum class ErrorCode(private val code: Byte, private val description: String) {
    x00_N_A(0x00, "N/A"),
    x0F_PROCESSING_ERROR(0x0F, "Processing error"),
    x23_TRANSPORT_ERROR_EXPECTED_NETWORK_EXCEPTION(0x23, "Transport error: network exception"),
    x67_OVER_OFFLINE_LIMIT_THRESHOLD(0x67, "Over offline limit threshold"),
    x84_CANCELLED(0x84.toByte(), "Cancelled"),
    x9A_DUPLICATE_PAYMENT(0x9A.toByte(), "Duplicate payment"),
    x9F_CARD_REMOVED(0x9F.toByte(), "Card removed"),
    xA3_MAC_VERIFICATION_FAILED(0xA3.toByte(), "MAC verification failed"),
    xB7_OFFLINE_DECLINED(0xB7.toByte(), "Offline declined"),
    xC1_CARD_REMOVED_BEFORE_FINALIZING_TX(0xC1.toByte(), "Card removed before finalizing the transaction");

    fun code(): Byte = code

    fun description(): String = description

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): ErrorCode = values().firstOrNull { it.code == value } ?: x00_N_A
    }
}
