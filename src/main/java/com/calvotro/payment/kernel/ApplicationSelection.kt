package com.calvotro.payment.kernel

object ApplicationSelection {
    /** Bit [index] of a bit field, counted from the most significant bit of the first byte. */
    @JvmStatic
    fun flagValue(bits: ByteArray, index: Int): Boolean {
        val byte = index / 8
        return byte < bits.size && (bits[byte].toInt() and (0x80 ushr (index % 8))) != 0
    }
}
