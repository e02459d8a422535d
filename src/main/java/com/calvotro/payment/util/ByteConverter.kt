package com.calvotro.payment.util

/**
 * Numbers to fixed-length byte fields: radix 10 gives packed BCD (two digits a byte, e.g. 1250 in 6
 * bytes is 00 00 00 00 12 50), radix 16 gives big-endian binary. Higher digits that do not fit are
 * dropped.
 */
object ByteConverter {
    @JvmStatic
    fun toBytes(value: Long, radix: Int, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var rest = value
        for (i in length - 1 downTo 0) {
            if (radix == 10) {
                val low = (rest % 10).toInt()
                rest /= 10
                val high = (rest % 10).toInt()
                rest /= 10
                bytes[i] = ((high shl 4) or low).toByte()
            } else {
                bytes[i] = (rest and 0xff).toByte()
                rest = rest ushr 8
            }
        }
        return bytes
    }

    @JvmStatic
    fun toBytes(value: Int, radix: Int, length: Int): ByteArray = toBytes(value.toLong(), radix, length)

    /** The number in a field written as toBytes writes it (radix 10: packed BCD, 16: big-endian binary). */
    @JvmStatic
    fun readLong(bytes: ByteArray, radix: Int): Long {
        var value = 0L
        for (b in bytes) {
            val v = b.toInt() and 0xff
            value = if (radix == 10) value * 100 + (v shr 4) * 10 + (v and 0x0f) else (value shl 8) or v.toLong()
        }
        return value
    }
}
