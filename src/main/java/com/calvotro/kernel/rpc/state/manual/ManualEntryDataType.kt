package com.calvotro.kernel.rpc.state.manual

/** Field asked for in manual (keyed) card entry; an unknown byte gives N_A. */
enum class ManualEntryDataType(private val code: Byte) {
    N_A(0x00),
    PAN(0x01),
    EXPIRY_DATE(0x02),
    CVV(0x03),
    ZIP_CODE(0x04);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): ManualEntryDataType = values().firstOrNull { it.code == value } ?: N_A
    }
}
