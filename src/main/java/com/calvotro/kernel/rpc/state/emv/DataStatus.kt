package com.calvotro.kernel.rpc.state.emv

/** UI request status (EMV Book A); an unknown byte gives N_A. */
enum class DataStatus(private val code: Byte) {
    N_A(0x00),
    NOT_READY(0x01), IDLE(0x02), READY_TO_READ(0x03), PROCESSING(0x04), CARD_READ_SUCCESSFULLY(0x05), PROCESSING_ERROR(0x06);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): DataStatus = values().firstOrNull { it.code == value } ?: N_A
    }
}
