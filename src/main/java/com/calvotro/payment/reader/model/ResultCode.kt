package com.calvotro.payment.reader.model

/**
 * Result codes the reader flow reports, named after their byte value.
 */
enum class ResultCode(private val code: Byte) {
    x13_TRY_AGAIN(0x13.toByte());

    fun code(): Byte = code
}
