package com.calvotro.kernel.rpc.state.emv

/** Outcome of a kernel (EMV Book A); an unknown byte gives N_A. */
enum class Outcome(private val code: Byte) {
    N_A(0x00),
    APPROVED(0x01), DECLINED(0x02), ONLINE_REQUEST(0x03), END_APPLICATION(0x04), SELECT_NEXT(0x05), TRY_ANOTHER_INTERFACE(0x06), TRY_AGAIN(0x07);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): Outcome = values().firstOrNull { it.code == value } ?: N_A
    }
}
