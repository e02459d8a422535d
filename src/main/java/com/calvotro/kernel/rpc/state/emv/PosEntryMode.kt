package com.calvotro.kernel.rpc.state.emv

/** POS entry mode (tag 9F39); an unknown byte gives N_A. */
enum class PosEntryMode(private val code: Byte) {
    N_A(0x00),
    MANUAL(0x01), MAGSTRIPE(0x02), CHIP(0x05), CONTACTLESS_CHIP(0x07), FALLBACK(0x80.toByte()), MAGSTRIPE_FULL(0x90.toByte()), CONTACTLESS_MAGSTRIPE(0x91.toByte());

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): PosEntryMode = values().firstOrNull { it.code == value } ?: N_A
    }
}
