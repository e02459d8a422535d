package com.calvotro.kernel.rpc.state

/** Security state byte of the reader (tag DFCC40); unknown bytes give N_A. */
enum class SecurityStatus(private val code: Byte) {
    N_A(0xFF.toByte()),
    OK(0x00),
    TAMPERED(0x01),
    NOT_PROVISIONED(0x02);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): SecurityStatus = values().firstOrNull { it.code == value } ?: N_A
    }
}
