package com.calvotro.kernel.rpc.state.emv

/** Start point of a restart (EMV Book A); an unknown byte gives N_A. */
enum class StartStatus(private val code: Byte) {
    N_A(0x00),
    START_A(0x0A), START_B(0x0B), START_C(0x0C), START_D(0x0D);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): StartStatus = values().firstOrNull { it.code == value } ?: N_A
    }
}
