/*
 * Maps a read-mode byte to its constant; fromCode scans the values in declaration order and
 * returns N_A for unknown bytes.
 */
package com.calvotro.payment.transaction.emv

import kotlin.jvm.JvmStatic

enum class CardReadMode(private val code: Byte) {
  N_A(0x00.toByte()),
  CONTACT(0x01.toByte()),
  MAG_STRIPE(0x02.toByte()),
  BOTH(0x03.toByte());

  companion object {
    @JvmStatic
    fun fromCode(value: Byte): CardReadMode {
      for (e in values()) {
        if (e.code == value) {
          return e
        }
      }
      return N_A
    }
  }
}
