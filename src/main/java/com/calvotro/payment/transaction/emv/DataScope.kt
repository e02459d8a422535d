/*
 * Maps a data-scope byte to its constant, returning N_A from fromCode when no code matches.
 */
package com.calvotro.payment.transaction.emv

import kotlin.jvm.JvmStatic

enum class DataScope(private val code: Byte) {
  N_A(0x00.toByte()),
  EMV_DATA(0x01.toByte()),
  ANY(0x02.toByte());

  companion object {
    @JvmStatic
    fun fromCode(code: Byte): DataScope {
      for (e in values()) {
        if (e.code == code) {
          return e
        }
      }
      return N_A
    }
  }
}
