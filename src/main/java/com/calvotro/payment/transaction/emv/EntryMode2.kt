package com.calvotro.payment.transaction.emv

import kotlin.experimental.and

/**
 * Ways a card may be read, as bits of the kernel's entry-mode byte (tag C7).
 */
enum class EntryMode2(val code: Byte) {
    CONTACT(0x01),
    MAG_STRIPE(0x02),
    CONTACTLESS(0x04);

    companion object {
        @JvmStatic
        fun fromMask(mask: Byte): List<EntryMode2> = values().filter { (mask and it.code) != 0.toByte() }
    }
}
