package com.evrivex.order.prints

/**
 * Joins printer command byte arrays into one.
 */
object BytesUtil {

    @JvmStatic
    fun byteMerger(vararg bytes: ByteArray?): ByteArray = byteMerger(bytes.asList())

    @JvmStatic
    @JvmName("byteMergerArray")
    fun byteMerger(bytes: Array<ByteArray>): ByteArray = byteMerger(bytes.asList())

    /** Null parts are skipped. */
    @JvmStatic
    fun byteMerger(bytes: List<ByteArray?>?): ByteArray {
        if (bytes == null) return ByteArray(0)
        val out = ByteArray(bytes.sumOf { it?.size ?: 0 })
        var offset = 0
        for (part in bytes) {
            if (part == null) continue
            System.arraycopy(part, 0, out, offset, part.size)
            offset += part.size
        }
        return out
    }
}
