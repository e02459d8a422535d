package com.calvotro.kernel.rpc.state.emv

/** Kernel identifier (EMV Book B); an unknown byte gives N_A. */
enum class KernelId(private val code: Byte) {
    N_A(0x00),
    KERNEL_1(0x01), KERNEL_2(0x02), KERNEL_3(0x03), KERNEL_4(0x04), KERNEL_5(0x05), KERNEL_6(0x06), KERNEL_7(0x07);

    companion object {
        @JvmStatic
        fun fromCode(value: Byte): KernelId = values().firstOrNull { it.code == value } ?: N_A
    }
}
