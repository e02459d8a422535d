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
}
