package com.calvotro.payment.kernel

/**
 * A card scheme the kernel can be told to use (tag DFCC09).
 */
enum class CardDetails(val code: Byte)
